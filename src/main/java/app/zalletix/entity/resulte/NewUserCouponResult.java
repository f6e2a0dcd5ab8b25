/*
 * Holds one coupon's number, name, two amounts and an end time, all as text, with getters only.
 */
package app.zalletix.entity.resulte;

/**
 * A new-customer coupon the server has just given the customer.
 */
public class NewUserCouponResult {
    private String couponNo;
    private String couponName;
    /**
     * Both money values are strings, so compare or subtract them only after parsing.
     */
    private String requiredMoney;
    private String discountMoney;
    private String useEndTime;

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getRequiredMoney() {
        return requiredMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getUseEndTime() {
        return useEndTime;
    }
}
