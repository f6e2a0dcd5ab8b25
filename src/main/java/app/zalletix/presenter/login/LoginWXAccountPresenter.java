/*
 * Sends the phone, SMS code and source in a LoginBindPhoneModule and reports the LoginWxResult, or
 * the server's message, to the LoginWXAccountView kept as baseView. The dialog shown before the
 * request is hidden on success or on a thrown error.
 */
package app.zalletix.presenter.login;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.LoginWxResult;
import app.zalletix.remote.NetFactory;

/**
 * Binds a phone, checked by its SMS code, to the WeChat login and logs in.
 */
public class LoginWXAccountPresenter extends BasePresenter {

    public LoginWXAccountPresenter(LoginWXAccountView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    /**
     * The dialog is shown before subscribing; each later callback checks baseView for null, since
     * the answer may come after the view is gone.
     */
    public void loginWXAccount(LoginBindPhoneModule module) {
        ((LoginWXAccountView) baseView).showLoadingDialog();
        NetFactory.SERVICE_API.loginWXAccount(module)
                .subscribe(new SuccessObserver<LoginWxResult>() {
                    @Override
                    public void onSuccess(LoginWxResult model) {
                        if (baseView != null) {
                            ((LoginWXAccountView) baseView).hintLoadingDialog();
                            ((LoginWXAccountView) baseView).loginAccountSuccess(model);
                        }
                    }

                    // Only forwards the message; hiding the dialog is left to onSuccess and
                    // onError.
                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (baseView != null) {
                            ((LoginWXAccountView) baseView).onError(errorMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError handles the error before the dialog is hidden.
                        super.onError(e);
                        if (baseView != null) {
                            ((LoginWXAccountView) baseView).hintLoadingDialog();
                        }
                    }
                });
    }
}
