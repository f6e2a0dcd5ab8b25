/*
 * A read-only view of one order line: no setters exist, so its values stay as created, and any
 * field never filled stays null, 0 or false.
 */
package app.zalletix.model.javabean.order.orderdetails;

/**
 * A commodity line of an order.
 */
public class OrderItem {

    private String commodityId;
    private String name;
    private String picUrl;
    private int count;
    private int integral;
    private boolean isGift;

    public String getCommodityId() {
        return commodityId;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getCount() {
        return count;
    }

    public int getIntegral() {
        return integral;
    }

    public boolean isGift() {
        return isGift;
    }
}
