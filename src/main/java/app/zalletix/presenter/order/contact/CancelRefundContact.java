package app.zalletix.presenter.order.contact;

/**
 * Withdraws an after-sale (refund or return) request.
 */
public interface CancelRefundContact {

    interface View {

        void cancelRefundsSuccess(String data);
    }

    interface Presenter {

        void cancelRefunds(String orderBackId, android.app.Activity activity);
    }
}
