/*
 * Asks the server whether the pay password is set and passes PayView a plain boolean, or else the
 * failure's message.
 */
package app.zalletix.presenter.pay;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Asks whether the logged-in account has set its pay password.
 */
public class PayPresenter extends BaseNPresenter {

    private final PayView view;

    public PayPresenter(PayView view) {
        this.view = view;
    }

    public void getIsPay(Activity activity) {
        NetFactory.SERVICE_API.getIsPay()
                .subscribe(new BDialogObserver<Boolean>(this, activity) {
                    @Override
                    public void onSuccess(Boolean model) {
                        // Boolean.TRUE.equals turns a null answer into false, so getIsPay never
                        // gets null: true gives true, while null or false gives false.
                        view.getIsPay(Boolean.TRUE.equals(model));
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        view.onError(errorMsg);
                        // Returns true here, where the login presenters return false; the value
                        // goes back to BDialogObserver.
                        return true;
                    }
                });
    }
}
