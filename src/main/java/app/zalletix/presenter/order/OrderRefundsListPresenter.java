/*
 * Requests one page of after-sale records and passes it to the view given at construction, using
 * the activity also given there.
 */
package app.zalletix.presenter.order;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.model.javabean.order.OrderRefundsRequest;
import app.zalletix.remote.NetFactory;

/**
 * Loads the customer's after-sale records, page by page; an order number limits them to that order.
 */
public class OrderRefundsListPresenter extends BaseNPresenter {

    private final OrderRefundsListView view;
    private final Activity activity;

    public OrderRefundsListPresenter(OrderRefundsListView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * orderNo "" lists every order's records.
     */
    public void getRefundsList(String orderNo, int pageIndex, int pageSize) {
        // The third argument is true only for the first page: pageIndex 1 gives true and 2 gives
        // false. What the flag changes is up to BDialogObserver. Failures are left to the base
        // observer.
        NetFactory.SERVICE_API.getRefundsList(orderNo, pageIndex, pageSize)
                .subscribe(new BDialogObserver<OrderRefundsRequest>(this, activity, pageIndex == 1) {
                    @Override
                    public void onSuccess(OrderRefundsRequest model) {
                        view.orderRefundsListSuccess(model);
                    }
                });
    }
}
