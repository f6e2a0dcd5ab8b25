/*
 * Sends an order number to the receipt endpoint and passes the server's string to
 * OrderReceiptGoodsView.
 */
package app.zalletix.presenter.order;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Confirms that the goods of an order were received.
 */
public class OrderReceiptGoodsPresenter extends BaseNPresenter {

    private final OrderReceiptGoodsView view;

    public OrderReceiptGoodsPresenter(OrderReceiptGoodsView view) {
        this.view = view;
    }

    /**
     * The activity goes to BDialogObserver together with this presenter. Only onSuccess is
     * overridden, so failures are left to the base observer.
     */
    public void requestGoods(String orderNo, Activity activity) {
        NetFactory.SERVICE_API.receiptGoods(orderNo)
                .subscribe(new BDialogObserver<String>(this, activity) {
                    @Override
                    public void onSuccess(String model) {
                        view.receiptGoodsSuccess(model);
                    }
                });
    }
}
