/*
 * Loads one page of an invoice order list and hands it to the InvoiceContact.View, or tells the
 * view that the load failed. The caller does the paging: each call names the list type, the page
 * and the size.
 */
package app.zalletix.zpage.invoice.prensenter;

import android.content.Context;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.invoice.contact.InvoiceContact;

/**
 * Pages through the account's orders for invoices: type 1 the orders one may invoice, 2 the
 * invoiced ones.
 */
public class InvoicePresenter extends BaseNPresenter {

    private final InvoiceContact.View view;
    private final Context context;

    public InvoicePresenter(InvoiceContact.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * @param pageIndex from 1
     */
    public void getDataList(int type, int pageIndex, int pageSize) {
        // The type, page and size go to the server as given, without checks.
        NetFactory.SERVICE_API.getInvoiceOrders(type, pageIndex, pageSize)
                .subscribe(new BSuccessObserver<OrderBeanRequest>(this) {
                    @Override
                    public void onSuccess(OrderBeanRequest model) {
                        view.dataListSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view hears of the failure before the base observer's default error
                        // handling runs.
                        view.onError();
                        super.onError(e);
                    }
                });
    }
}
