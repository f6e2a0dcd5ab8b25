package app.zalletix.zpage.invoice.contact;

import app.zalletix.entity.resulte.InvoiceDetailsResult;

/**
 * The invoice of one order.
 */
public interface InvoiceDetailsContact {

    interface View {

        void onSuccess(InvoiceDetailsResult result);
    }
}
