/*
 * Read-only coupon fields with no setters; id is the only number, while money and the end time
 * stay unparsed strings that read null when absent.
 */
package app.zalletix.model.javabean;

/**
 * A coupon named by a decoration link, shown in a dialog or shared.
 */
public class CouponInfoVo {

    /**
     * Reads 0 when the source data lacks it.
     */
    private int id;
    private String couponNo;
    private String couponName;
    private String requiredMoney;
    private String discountMoney;
    private String useEndTime;

    public int getId() {
        return id;
    }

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
