/*
 * Sends an after-sale request's id to cancelRefunds and passes the server's string to
 * CancelRefundContact.View.
 */
package app.zalletix.presenter.order.presenter;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.presenter.order.contact.CancelRefundContact;
import app.zalletix.remote.NetFactory;

public class OrderCancelRefundsPresenter extends BaseNPresenter implements CancelRefundContact.Presenter {

    private final CancelRefundContact.View view;

    public OrderCancelRefundsPresenter(CancelRefundContact.View view) {
        this.view = view;
    }

    /**
     * The activity goes to BDialogObserver together with this presenter. Only onSuccess is
     * overridden, so failures are left to the base observer.
     */
    @Override
    public void cancelRefunds(String orderBackId, Activity activity) {
        NetFactory.SERVICE_API.cancelRefunds(orderBackId)
                .subscribe(new BDialogObserver<String>(this, activity) {
                    @Override
                    public void onSuccess(String model) {
                        view.cancelRefundsSuccess(model);
                    }
                });
    }
}
