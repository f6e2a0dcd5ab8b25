package app.zalletix.presenter.store;

/**
 * Receives a coupon in a store.
 */
public class DiscountCouponModule {

    private String couponNo;
    private String storeId;

    public DiscountCouponModule(String couponNo, String storeId) {
        this.couponNo = couponNo;
        this.storeId = storeId;
    }
}
