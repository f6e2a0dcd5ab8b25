/*
 * Fetches the invoice of one order by its order number and passes the result unchanged to the
 * InvoiceDetailsContact.View it was built with. Only success is forwarded; errors are left to
 * BSuccessObserver's own handling.
 */
package app.zalletix.zpage.invoice.prensenter;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.InvoiceDetailsResult;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.invoice.contact.InvoiceDetailsContact;

/**
 * Asks for the invoice of an order.
 */
public class InvoiceDetailsPresenter extends BaseNPresenter {

    private final InvoiceDetailsContact.View view;

    public InvoiceDetailsPresenter(InvoiceDetailsContact.View view) {
        this.view = view;
    }

    /**
     * Each call starts a new request; nothing is kept between calls.
     */
    public void getDetails(String orderNo) {
        NetFactory.SERVICE_API.getInvoiceDetails(orderNo)
                .subscribe(new BSuccessObserver<InvoiceDetailsResult>(this) {
                    @Override
                    public void onSuccess(InvoiceDetailsResult model) {
                        view.onSuccess(model);
                    }
                });
    }
}
