/*
 * Callbacks through which LoginAccountPresenter shows and hides its dialog and hands over the
 * login result or the error message.
 */
package app.zalletix.presenter.login;

import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.common.base.BaseView;

/**
 * View of LoginAccountPresenter: the password login's answer.
 */
public interface LoginAccountView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void loginAccountSuccess(LoginResult loginResult);
}
