package app.zalletix.zpage.me.activity;

import app.zalletix.entity.resulte.OrderRefundsDetailRequest;

/**
 * A return of a store order: the goods are taken back to the store. Extras as
 * RefundDetailsActivity.
 */
public class ReturnedGoodsDetailsStoreActivity extends RefundDetailsActivity {

    @Override
    protected String getPlace(OrderRefundsDetailRequest detail) {
        return "退货门店：" + detail.getStoreName() + "\n" + detail.getStoreAddress() + "  " + detail.getStoreContact();
    }
}
