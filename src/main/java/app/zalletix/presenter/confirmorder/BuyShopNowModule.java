/*
 * Request body for buying a single commodity immediately. It has only setters, so its values
 * cannot be read back through its own methods. Each field holds what its setter was last given and
 * keeps its default (null or 0) if never set.
 */
package app.zalletix.presenter.confirmorder;

import java.io.Serializable;

/**
 * Check-out request for buying one commodity now; Serializable because it is passed on to the
 * confirm screen. type "2" integral, "4" group, "5" pre-sale.
 */
public class BuyShopNowModule implements Serializable {

    private String commodityId;
    private int commodityType;
    private String storeId;
    /**
     * Number of units of the one commodity being bought.
     */
    private int quantity;
    private String addressId;
    private String deliveryConfigId;
    private int deliveryType;
    /**
     * The coordinates are kept as strings, stored as given without parsing or range checks.
     */
    private String lat;
    private String lng;
    /**
     * A String, unlike the int commodityType, so a code is set as text. For example, a group
     * purchase sets "4", not 4.
     */
    private String type;
    private String groupNo;
    /**
     * couponId and couponNo are separate fields, each set on its own; nothing here ties one to the
     * other.
     */
    private String couponId;
    private String couponNo;

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setDeliveryConfigId(String deliveryConfigId) {
        this.deliveryConfigId = deliveryConfigId;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
