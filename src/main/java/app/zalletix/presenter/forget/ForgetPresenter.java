/*
 * Sends the phone number and SMS code to the server. The reply text goes to the ForgetView, or the
 * error message does if the code is refused. The activity is given per call rather than kept, and
 * goes with this presenter into the BDialogObserver.
 */
package app.zalletix.presenter.forget;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Checks the SMS code sent for a forgotten password; once accepted, the password can be reset.
 */
public class ForgetPresenter extends BaseNPresenter {

    private ForgetView view;

    public ForgetPresenter(ForgetView view) {
        this.view = view;
    }

    public void getForgetSuccess(ForgetModule module, Activity activity) {
        NetFactory.SERVICE_API.getForgetSuccess(module)
                .subscribe(new BDialogObserver<String>(this, activity) {
                    @Override
                    public void onSuccess(String model) {
                        // model is the server's message string, passed on unchanged.
                        view.getForgetSuccess(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // Only errorMsg reaches the view; errorCode is not forwarded.
                        view.onError(errorMsg);
                        return false;
                    }
                });
    }
}
