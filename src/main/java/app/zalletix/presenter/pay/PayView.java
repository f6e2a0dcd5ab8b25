package app.zalletix.presenter.pay;

import app.zalletix.common.base.BaseView;

/**
 * The answer of PayPresenter: whether the account has a pay password.
 */
public interface PayView extends BaseView {

    void getIsPay(boolean isHasPayPassword);

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);
}
