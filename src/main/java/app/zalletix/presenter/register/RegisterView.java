package app.zalletix.presenter.register;

import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.common.base.BaseView;

/**
 * View of RegisterPresenter: the answer of registering (or logging in) by SMS code.
 */
public interface RegisterView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void onRegAndLoginSuccess(LoginResult result);
}
