/*
 * Holds the fields of a points-paid order request and offers setters only, no getters. Each item
 * in the order list names either a card commodity or a coupon, with a quantity.
 */
package app.zalletix.presenter.platinum;

import java.util.List;

/**
 * An order for member cards or coupons paid with points ("4" source, type "6" card, "12" coupon).
 */
public class PayPlatinumModule {

    private String channelNo;
    private String orderSource;
    private String orderType;
    private String storeId;
    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show in
     * this order.
     */
    private List<VipCommodityBean> orderItems;

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setOrderItems(List<VipCommodityBean> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * One ordered member card (by commodity number) or coupon.
     */
    public static class VipCommodityBean {

        private String vipCommodityNo;
        private String couponNo;
        /**
         * This is a plain int, so a quantity that is never set stays 0.
         */
        private int quantity;

        public void setVipCommodityNo(String vipCommodityNo) {
            this.vipCommodityNo = vipCommodityNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
