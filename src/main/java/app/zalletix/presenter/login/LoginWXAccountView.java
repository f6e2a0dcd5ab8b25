package app.zalletix.presenter.login;

import app.zalletix.entity.resulte.LoginWxResult;
import app.zalletix.common.base.BaseView;

/**
 * View of LoginWXAccountPresenter: the answer of binding a phone to the WeChat login.
 */
public interface LoginWXAccountView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void loginAccountSuccess(LoginWxResult loginResult);
}
