package app.zalletix.presenter.forget;

import app.zalletix.common.base.BaseView;

/**
 * View of ForgetPresenter: the server's message once the code for a forgotten password is accepted.
 */
public interface ForgetView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void getForgetSuccess(String message);
}
