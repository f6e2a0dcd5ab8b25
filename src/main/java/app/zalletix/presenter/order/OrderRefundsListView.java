package app.zalletix.presenter.order;

import app.zalletix.model.javabean.order.OrderRefundsRequest;

/**
 * Answer of OrderRefundsListPresenter: one page of after-sale records.
 */
public interface OrderRefundsListView {

    void orderRefundsListSuccess(OrderRefundsRequest orderRefundsRequest);
}
