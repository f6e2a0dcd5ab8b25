package app.zalletix.presenter.login;

import app.zalletix.common.base.BaseView;

/**
 * View of ByPhonePresenter: whether a phone has an account.
 */
public interface ByPhoneView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void getByPhone(boolean isHave);
}
