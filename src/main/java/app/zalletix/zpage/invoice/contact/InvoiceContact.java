package app.zalletix.zpage.invoice.contact;

import app.zalletix.model.javabean.order.OrderBeanRequest;

/**
 * A page of the orders one may invoice, or of those invoiced.
 */
public interface InvoiceContact {

    interface View {

        void dataListSuccess(OrderBeanRequest model);

        /**
         * The page could not be loaded.
         */
        void onError();
    }
}
