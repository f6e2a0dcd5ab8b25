/*
 * Sends a LoginAccountModule to the login endpoint and reports the outcome to the LoginAccountView
 * that BasePresenter holds as baseView. The loading dialog is shown before the request and hidden
 * on success or on a thrown error.
 */
package app.zalletix.presenter.login;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.remote.NetFactory;

/**
 * Login by phone and password (an MD5 hash).
 */
public class LoginAccountPresenter extends BasePresenter {

    public LoginAccountPresenter(LoginAccountView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    /**
     * Callers build the module with the phone and the already-hashed password. Each callback
     * checks baseView for null before using it, since it runs after the request has returned.
     */
    public void loginAccount(LoginAccountModule module) {
        ((LoginAccountView) baseView).showLoadingDialog();
        NetFactory.SERVICE_API.loginAccount(module)
                .subscribe(new SuccessObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult model) {
                        if (baseView != null) {
                            ((LoginAccountView) baseView).hintLoadingDialog();
                            ((LoginAccountView) baseView).loginAccountSuccess(model);
                        }
                    }

                    // Only forwards the server's message; the dialog is hidden in onSuccess and
                    // onError, not here.
                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (baseView != null) {
                            ((LoginAccountView) baseView).onError(errorMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base observer handles the error before
                        // the dialog is hidden.
                        super.onError(e);
                        if (baseView != null) {
                            ((LoginAccountView) baseView).hintLoadingDialog();
                        }
                    }
                });
    }
}
