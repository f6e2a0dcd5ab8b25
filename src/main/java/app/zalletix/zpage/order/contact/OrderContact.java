package app.zalletix.zpage.order.contact;

import app.zalletix.entity.resulte.CouponPackageBean;

/**
 * The share red packet ("分享有礼") of an order.
 */
public interface OrderContact {

    interface View {

        /**
         * data is null when the order has no packet to share.
         */
        void hasSharePacket(CouponPackageBean data);
    }

    interface Presenter {

        void hasSharePacket(String orderNo);
    }
}
