package app.zalletix.presenter.forget;

import app.zalletix.common.base.BaseView;

/**
 * View of ForgetResetPresenter: the server's message once the new password is set.
 */
public interface ForgetResetView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void getResetSuccess(String message);
}
