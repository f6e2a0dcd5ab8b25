package app.zalletix.zpage.me.activity;

import app.zalletix.entity.resulte.OrderRefundsDetailRequest;

/**
 * A return of an express order: the goods are sent back to the return address. Extras as
 * RefundDetailsActivity.
 */
public class ReturnedGoodsDetailsExpressActivity extends RefundDetailsActivity {

    @Override
    protected String getPlace(OrderRefundsDetailRequest detail) {
        return "退货地址：" + detail.getReturnAddress();
    }
}
