package app.zalletix.presenter.register;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.presenter.login.LoginAuthCodeModule;
import app.zalletix.remote.NetFactory;

/**
 * Registers the phone when it has no account yet and logs in, checked by its SMS code; a member
 * card number in the module is bound to the account.
 */
public class RegisterPresenter extends BasePresenter {

    public RegisterPresenter(RegisterView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    public void regAndLogin(LoginAuthCodeModule module, BaseActivity activity) {
        NetFactory.SERVICE_API.getRegAndLogin(module)
                .subscribe(new DialogObserver<LoginResult>(activity) {
                    @Override
                    public void onSuccess(LoginResult model) {
                        if (baseView != null) {
                            ((RegisterView) baseView).onRegAndLoginSuccess(model);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (baseView != null) {
                            ((RegisterView) baseView).onError(errorMsg);
                        }
                        return false;
                    }
                });
    }
}
