/*
 * Holds one coupon: an int id, the coupon number, a scope type code, two money amounts as text and
 * a single commodity id.
 */
package app.zalletix.entity.resulte;

public class RreceiveBean {
    private int id;
    private String couponNo;
    private int commodityScopeType;
    private String requiredMoney;
    private String discountMoney;
    /**
     * This commodity id is text, unlike the int id field above.
     */
    private String singleCommodityId;

    public int getId() {
        return id;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public int getCommodityScopeType() {
        return commodityScopeType;
    }

    public String getRequiredMoney() {
        return requiredMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getSingleCommodityId() {
        return singleCommodityId;
    }
}
