package app.zalletix.presenter.order.contact;

import app.zalletix.model.javabean.order.orderdetails.OrderCancleBeanRequest;

/**
 * Cancels an unpaid order.
 */
public interface OrderCancelContact {

    interface View {

        void cancelOrderSuccess(OrderCancleBeanRequest data);
    }

    interface Presenter {

        /**
         * reason: the reason the user chose, sent with the cancel.
         */
        void cancerOrder(String orderNo, String reason, android.app.Activity activity);
    }
}
