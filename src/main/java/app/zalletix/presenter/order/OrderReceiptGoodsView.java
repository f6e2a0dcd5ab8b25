/*
 * Receives the server's string once an order's receipt is confirmed.
 */
package app.zalletix.presenter.order;

import app.zalletix.common.base.BaseView;

/**
 * The answer of OrderReceiptGoodsPresenter.
 */
public interface OrderReceiptGoodsView extends BaseView {

    void receiptGoodsSuccess(String data);
}
