/*
 * Sends the phone number and current password to the server for checking. The reply text goes to
 * the OldPasswordView, or the error message does if the check fails. The view is final and never
 * cleared, and the activity is used only for the BDialogObserver of each call.
 */
package app.zalletix.presenter.forget;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Checks the current login password before a new one is set.
 */
public class OldPasswordPresenter extends BaseNPresenter {

    private final OldPasswordView view;

    public OldPasswordPresenter(OldPasswordView view) {
        this.view = view;
    }

    public void getOldPasswordSuccess(OldPasswordModule module, Activity activity) {
        NetFactory.SERVICE_API.checkOldPassword(module)
                .subscribe(new BDialogObserver<String>(this, activity) {
                    @Override
                    public void onSuccess(String model) {
                        // The server's message string is passed on unchanged.
                        view.getOldSuccess(model);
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
