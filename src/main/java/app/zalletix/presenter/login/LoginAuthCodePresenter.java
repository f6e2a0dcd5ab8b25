/*
 * Sends either an SMS code login or a WeChat profile login and routes the answer to one of two
 * success callbacks of LoginAuthCodeView. Both public methods hand their request to the shared
 * login method, which shows the dialog, subscribes and picks the callback by a flag.
 */
package app.zalletix.presenter.login;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.remote.NetFactory;
import io.reactivex.Observable;

/**
 * Login by SMS code, and login by the WeChat identity (a new WeChat user must bind a phone).
 */
public class LoginAuthCodePresenter extends BasePresenter {

    public LoginAuthCodePresenter(LoginAuthCodeView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    public void loginAuthCode(LoginAuthCodeModule module) {
        login(NetFactory.SERVICE_API.loginAuthCode(module), false);
    }

    public void loginWXAuthCode(LoginAccountWXModule module) {
        login(NetFactory.SERVICE_API.loginWXAuthCode(module), true);
    }

    /**
     * isWeChat only picks the success callback. loginWXAuthCode passes true, so its answer reaches
     * loginWXAuthCodeSuccess; loginAuthCode passes false and reaches loginAuthCodeSuccess.
     * Failures go to the same onError either way.
     */
    private void login(Observable<LoginResult> request, boolean isWeChat) {
        ((LoginAuthCodeView) baseView).showLoadingDialog();
        request.subscribe(new SuccessObserver<LoginResult>() {
            @Override
            public void onSuccess(LoginResult model) {
                // The answer arrives after the request; if baseView is null by then, nothing is
                // shown and the dialog is not hidden here.
                if (baseView == null) {
                    return;
                }
                LoginAuthCodeView view = (LoginAuthCodeView) baseView;
                view.hintLoadingDialog();
                if (isWeChat) {
                    view.loginWXAuthCodeSuccess(model);
                } else {
                    view.loginAuthCodeSuccess(model);
                }
            }

            @Override
            protected boolean onFail(String errorCode, String errorMsg) {
                if (baseView != null) {
                    ((LoginAuthCodeView) baseView).onError(errorMsg);
                }
                return false;
            }

            @Override
            public void onError(Throwable e) {
                // The base observer handles the error first, then the dialog is hidden.
                super.onError(e);
                if (baseView != null) {
                    ((LoginAuthCodeView) baseView).hintLoadingDialog();
                }
            }
        });
    }
}
