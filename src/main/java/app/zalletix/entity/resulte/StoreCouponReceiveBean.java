/*
 * Holds a store coupon's number, scope, amounts, deadline and claim state, plus four counts and a
 * repeat flag. Unlike the rest, those five have setters and can be changed after the object is
 * built.
 */
package app.zalletix.entity.resulte;

public class StoreCouponReceiveBean {
    private String couponNo;
    private int commodityScopeType;
    private String requiredMoney;
    private String discountMoney;
    private String validDeadline;
    /**
     * vipScopeType is text, while commodityScopeType above is an int.
     */
    private String vipScopeType;
    private boolean isClaim;
    /**
     * Because this field is called getNum, its getter is getGetNum(); it holds a different value
     * from num.
     */
    private int getNum;
    private int num;
    private int limitNum;
    private int hasReceivedNum;
    private boolean isAllowedRepeat;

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

    public String getValidDeadline() {
        return validDeadline;
    }

    public String getVipScopeType() {
        return vipScopeType;
    }

    public boolean isClaim() {
        return isClaim;
    }

    public int getGetNum() {
        return getNum;
    }

    public void setGetNum(int getNum) {
        this.getNum = getNum;
    }

    /**
     * Returns num, not the getNum field; mixing the two up reads the wrong count.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getHasReceivedNum() {
        return hasReceivedNum;
    }

    public void setHasReceivedNum(int hasReceivedNum) {
        this.hasReceivedNum = hasReceivedNum;
    }

    public boolean isAllowedRepeat() {
        return isAllowedRepeat;
    }

    public void setAllowedRepeat(boolean allowedRepeat) {
        this.isAllowedRepeat = allowedRepeat;
    }
}
