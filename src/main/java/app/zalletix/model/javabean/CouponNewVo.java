/*
 * Mostly read-only coupon data, with setters only for the counts num, getNum and hasReceivedNum,
 * for isAllowedRepeat, for the selection flag and for itemType. The nested
 * CouponUseCommodityDtosBean is also Serializable, which Java serialization needs because its list
 * is written along with the coupon.
 */
package app.zalletix.model.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon as the coupon lists, the cart and the product page show it. itemType is set by the
 * coupon adapter for its tip and empty rows; -1 (a coupon) takes the adapter's card layout.
 * Serializable because the off-line use page gets it in an intent.
 */
public class CouponNewVo implements Serializable {
    private int couponId;
    private String couponNo;
    private String couponDetailNo;
    private int couponDetailStatus;
    private String couponName;
    /**
     * Fits CouponTextFormatter.formatterTitle1Text: type 2 (TYPE_DISCOUNT) reads discount as a
     * rate, as in 满100打8.5折, and any other type takes discountMoney off, as in 满100减10.
     */
    private int type;
    /**
     * Kept as text; formatterTitle1Text treats null, unparsable or non-positive values as no
     * threshold, so "0" with discountMoney "10" gives 无门槛减10.
     */
    private String requiredMoney;
    private String discountMoney;
    private String discount;
    private int status;
    private int commodityScopeType;
    private String commodityScopeName;
    private int storeScopeType;
    private String useDeliveryType;
    private String remark;
    private String singleCommodityImage;
    /**
     * Null when the source omits it; getCouponUseCommodityDtos hands back this same list, not a
     * copy.
     */
    private List<CouponUseCommodityDtosBean> couponUseCommodityDtos;
    private String validDeadline;
    private int validityDay;
    private String validityStartTime;
    private String validityEndTime;
    private String useStartTime;
    private String useEndTime;
    /**
     * These counts have setters, so they can change after loading; no relation between them and
     * limitNum is enforced here.
     */
    private int num;
    private int getNum;
    private int limitNum;
    private int hasReceivedNum;
    private boolean isAllowedRepeat;
    private boolean isUseStore;
    /**
     * Selection state for the list, false until setSelected is called.
     */
    private boolean isSelected;
    /**
     * Starts at -1, so every coupon built through the constructor is a card row until setItemType
     * marks it as something else.
     */
    private int itemType = -1;

    public int getCouponId() {
        return couponId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponDetailNo() {
        return couponDetailNo;
    }

    public int getCouponDetailStatus() {
        return couponDetailStatus;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getType() {
        return type;
    }

    public String getRequiredMoney() {
        return requiredMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getDiscount() {
        return discount;
    }

    public int getStatus() {
        return status;
    }

    public int getCommodityScopeType() {
        return commodityScopeType;
    }

    public String getCommodityScopeName() {
        return commodityScopeName;
    }

    public int getStoreScopeType() {
        return storeScopeType;
    }

    public String getUseDeliveryType() {
        return useDeliveryType;
    }

    public String getRemark() {
        return remark;
    }

    public String getSingleCommodityImage() {
        return singleCommodityImage;
    }

    public List<CouponUseCommodityDtosBean> getCouponUseCommodityDtos() {
        return couponUseCommodityDtos;
    }

    public String getValidDeadline() {
        return validDeadline;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Accessor for the field getNum, which is why the prefix appears twice.
     */
    public int getGetNum() {
        return getNum;
    }

    public void setGetNum(int getNum) {
        this.getNum = getNum;
    }

    public int getLimitNum() {
        return limitNum;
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

    public boolean isUseStore() {
        return isUseStore;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * One commodity the coupon applies to, given by id and picture; read-only.
     */
    public static class CouponUseCommodityDtosBean implements Serializable {
        private String commodityId;
        private String commodityPic;

        public String getCommodityId() {
            return commodityId;
        }

        public String getCommodityPic() {
            return commodityPic;
        }
    }
}
