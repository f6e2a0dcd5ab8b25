/*
 * Sends a phone number to the server and passes back to the ByPhoneView given at construction
 * whether it has an account, or else the failure's message.
 */
package app.zalletix.presenter.login;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Asks whether a phone has an account, with the loading dialog over the asking activity.
 */
public class ByPhonePresenter extends BaseNPresenter {

    private ByPhoneView view;

    public ByPhonePresenter(ByPhoneView view) {
        this.view = view;
    }

    /**
     * The activity goes to BDialogObserver together with this presenter. The answer arrives in
     * getByPhone and a failure's message in onError; onFail's false return goes back to the base
     * observer.
     */
    public void getByPhone(String phone, Activity activity) {
        NetFactory.SERVICE_API.getByPhone(phone)
                .subscribe(new BDialogObserver<Boolean>(this, activity) {
                    @Override
                    public void onSuccess(Boolean model) {
                        view.getByPhone(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        view.onError(errorMsg);
                        return false;
                    }
                });
    }
}
