/*
 * Immutable query for one page of past coupons. All four values are fixed in the constructor and
 * kept as strings, so page 1 of size 20 is passed as "1" and "20".
 */
package app.zalletix.presenter.coupon;

/**
 * A page of the customer's past coupons: type 1 used, 3 expired; page numbers from 1.
 */
public class CouponListRequest {

    private String type;
    private String pageIndex;
    private String pageSize;
    /**
     * Passed through unchanged; this class never checks it, so null is kept as null.
     */
    private String storeId;

    public CouponListRequest(String type, String pageIndex, String pageSize, String storeId) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getStoreId() {
        return storeId;
    }
}
