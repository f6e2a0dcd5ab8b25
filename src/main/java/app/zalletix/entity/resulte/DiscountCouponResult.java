/*
 * Holds one coupon's money values, use end time and several claim counters, all read-only ints or
 * strings.
 */
package app.zalletix.entity.resulte;

public class DiscountCouponResult {
    private String couponNo;
    private String requiredMoney;
    private String discountMoney;
    private String useEndTime;
    /**
     * The getter for this field is getGetNum, while getNum() returns num instead, so the two are
     * easy to mix up at call sites.
     */
    private int getNum;
    private int num;
    private int limitNum;
    private int hasReceivedNum;
    /**
     * Read through isAllowedRepeat; false unless filled.
     */
    private boolean isAllowedRepeat;

    public String getCouponNo() {
        return couponNo;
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

    public int getGetNum() {
        return getNum;
    }

    public int getNum() {
        return num;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getHasReceivedNum() {
        return hasReceivedNum;
    }

    public boolean isAllowedRepeat() {
        return isAllowedRepeat;
    }
}
