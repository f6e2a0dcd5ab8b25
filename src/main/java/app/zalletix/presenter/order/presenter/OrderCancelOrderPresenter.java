/*
 * Sends an order number and the user's chosen reason to the cancel endpoint and passes the answer
 * to OrderCancelContact.View.
 */
package app.zalletix.presenter.order.presenter;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.model.javabean.order.orderdetails.OrderCancleBeanRequest;
import app.zalletix.presenter.order.contact.OrderCancelContact;
import app.zalletix.remote.NetFactory;

public class OrderCancelOrderPresenter extends BaseNPresenter implements OrderCancelContact.Presenter {

    private final OrderCancelContact.View view;

    public OrderCancelOrderPresenter(OrderCancelContact.View view) {
        this.view = view;
    }

    /**
     * The name cancerOrder comes from OrderCancelContact.Presenter and must match it for the
     * override. The activity goes to BDialogObserver; only success is handled here, and failures
     * are left to the base observer.
     */
    @Override
    public void cancerOrder(String orderNo, String reason, Activity activity) {
        NetFactory.SERVICE_API.cancelOrder(orderNo, reason)
                .subscribe(new BDialogObserver<OrderCancleBeanRequest>(this, activity) {
                    @Override
                    public void onSuccess(OrderCancleBeanRequest model) {
                        view.cancelOrderSuccess(model);
                    }
                });
    }
}
