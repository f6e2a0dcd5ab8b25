/*
 * Sends the phone number and both new password values to the server. The reply text goes to the
 * ForgetResetView, or the error message does on refusal. The activity is taken per call and used
 * only to build that call's BDialogObserver.
 */
package app.zalletix.presenter.forget;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Sets a new password, after the forgotten-password code was accepted or for the logged-in user.
 */
public class ForgetResetPresenter extends BaseNPresenter {

    private ForgetResetView view;

    public ForgetResetPresenter(ForgetResetView view) {
        this.view = view;
    }

    public void getResetSuccess(ForgetResetModule module, Activity activity) {
        NetFactory.SERVICE_API.getResetSuccess(module)
                .subscribe(new BDialogObserver<String>(this, activity) {
                    @Override
                    public void onSuccess(String model) {
                        // The server's message string goes to the view unchanged.
                        view.getResetSuccess(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // The view is told only the message; errorCode is dropped.
                        view.onError(errorMsg);
                        return false;
                    }
                });
    }
}
