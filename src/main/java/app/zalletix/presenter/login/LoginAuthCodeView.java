package app.zalletix.presenter.login;

import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.common.base.BaseView;

/**
 * View of LoginAuthCodePresenter: the SMS code login's and the WeChat login's answers.
 */
public interface LoginAuthCodeView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void loginAuthCodeSuccess(LoginResult loginResult);

    void loginWXAuthCodeSuccess(LoginResult loginResult);
}
