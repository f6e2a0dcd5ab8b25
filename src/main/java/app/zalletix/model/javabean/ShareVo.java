/*
 * Carries share-reward data: the reward type and rule text, a reward amount, a total invite count,
 * a running reward total, one coupon, a list of reward coupons, and the invited customers split by
 * whether they finished. CouponBean and ShareRewardCouponBean hold the same coupon fields, except
 * that the first ends with isUseStore and the second with limitNum, so they are separate types and
 * cannot stand in for each other. RewardCustomerInfoBean uses Gson names to map the JSON keys
 * "false" and "true" to its two CustomerBean lists. Several top-level fields have getters only.
 */
package app.zalletix.model.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareVo {

    /**
     * The single coupon. It is the only nested object that ShareVo has a setter for.
     */
    private CouponBean coupon;

    /**
     * Type and rule have setters. The amount, invite count, reward total, reward coupons and
     * customer info below are read-only from this class.
     */
    private int shareRewardType;
    private String shareRewardRule;
    /**
     * Read through getShareRewardCoupon, whose name is singular even though it returns the whole
     * list.
     */
    private List<ShareRewardCouponBean> shareRewardCoupons;
    /**
     * Money amounts are kept as strings and are never converted in this class.
     */
    private String shareRewardAmount;
    private int totalInviteNum;

    public String getShareRewardAmount() {
        return shareRewardAmount;
    }

    /**
     * Starts as "0", so the getter returns "0" rather than null until the field is written. The
     * "get" prefix in the field name is why its accessor reads getGetRewardTotalAmount.
     */
    private String getRewardTotalAmount ="0";

    public String getGetRewardTotalAmount() {
        return getRewardTotalAmount;
    }


    /**
     * Defaults to 0 when nothing sets it.
     */
    public int getTotalInviteNum() {
        return totalInviteNum;
    }


    /**
     * Stays null until written, since it has no initializer and no setter.
     */
    private RewardCustomerInfoBean rewardCustomerInfo;

    public RewardCustomerInfoBean getRewardCustomerInfo() {
        return rewardCustomerInfo;
    }


    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when none was set.
     */
    public List<ShareRewardCouponBean> getShareRewardCoupon() {
        return shareRewardCoupons;
    }

    public int getShareRewardType() {
        return shareRewardType;
    }

    public void setShareRewardType(int shareRewardType) {
        this.shareRewardType = shareRewardType;
    }

    public String getShareRewardRule() {
        return shareRewardRule;
    }

    public void setShareRewardRule(String shareRewardRule) {
        this.shareRewardRule = shareRewardRule;
    }


    /**
     * A read-only record of one invited customer; receiveTime is kept as an unparsed string.
     */
    public static class CustomerBean {

        private String customerId;
        private String nickName;
        private String phone;
        private String receiveTime;

        public String getCustomerId() {
            return customerId;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReceiveTime() {
            return receiveTime;
        }
    }

    /**
     * The coupon attached to the share. Money values are strings and scope values are ints, except
     * vipScopeType, which is a String.
     */
    public static class CouponBean {

        private int id;
        private String couponNo;
        private String couponName;
        private int type;
        private int commodityScopeType;
        private int storeScopeType;
        private int channelScopeType;
        private int useTimeType;
        /**
         * A boolean, unlike the int type codes around it.
         */
        private boolean couponSource;
        private int validityDay;
        /**
         * Required and discount amounts stay strings, with no numeric check.
         */
        private String requiredMoney;
        private String discountMoney;
        private int channelId;
        private int sendConditionId;
        /**
         * The bounds of the send window are unparsed strings.
         */
        private String sendStartTime;
        private String sendEndTime;
        private String vipScopeType;
        private boolean allowedRepeat;
        private int couponSendTypeId;
        private int num;
        private int status;
        /**
         * The field is named getNum, so its accessors come out as getGetNum and setGetNum.
         */
        private int getNum;
        private String remark;
        /**
         * The "is" in the field name doubles in the accessor, which is isIsUseStore.
         */
        private boolean isUseStore;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCommodityScopeType() {
            return commodityScopeType;
        }

        public void setCommodityScopeType(int commodityScopeType) {
            this.commodityScopeType = commodityScopeType;
        }

        public int getStoreScopeType() {
            return storeScopeType;
        }

        public void setStoreScopeType(int storeScopeType) {
            this.storeScopeType = storeScopeType;
        }

        public int getChannelScopeType() {
            return channelScopeType;
        }

        public void setChannelScopeType(int channelScopeType) {
            this.channelScopeType = channelScopeType;
        }

        public int getUseTimeType() {
            return useTimeType;
        }

        public void setUseTimeType(int useTimeType) {
            this.useTimeType = useTimeType;
        }

        public boolean isCouponSource() {
            return couponSource;
        }

        public void setCouponSource(boolean couponSource) {
            this.couponSource = couponSource;
        }

        public int getValidityDay() {
            return validityDay;
        }

        public void setValidityDay(int validityDay) {
            this.validityDay = validityDay;
        }

        public String getRequiredMoney() {
            return requiredMoney;
        }

        public void setRequiredMoney(String requiredMoney) {
            this.requiredMoney = requiredMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getSendConditionId() {
            return sendConditionId;
        }

        public void setSendConditionId(int sendConditionId) {
            this.sendConditionId = sendConditionId;
        }

        public String getSendStartTime() {
            return sendStartTime;
        }

        public void setSendStartTime(String sendStartTime) {
            this.sendStartTime = sendStartTime;
        }

        public String getSendEndTime() {
            return sendEndTime;
        }

        public void setSendEndTime(String sendEndTime) {
            this.sendEndTime = sendEndTime;
        }

        public String getVipScopeType() {
            return vipScopeType;
        }

        public void setVipScopeType(String vipScopeType) {
            this.vipScopeType = vipScopeType;
        }

        public boolean isAllowedRepeat() {
            return allowedRepeat;
        }

        public void setAllowedRepeat(boolean allowedRepeat) {
            this.allowedRepeat = allowedRepeat;
        }

        public int getCouponSendTypeId() {
            return couponSendTypeId;
        }

        public void setCouponSendTypeId(int couponSendTypeId) {
            this.couponSendTypeId = couponSendTypeId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGetNum() {
            return getNum;
        }

        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isIsUseStore() {
            return isUseStore;
        }

        public void setIsUseStore(boolean isUseStore) {
            this.isUseStore = isUseStore;
        }
    }

    /**
     * Splits invited customers by a finished flag that arrives as the JSON key itself.
     */
    public static class RewardCustomerInfoBean {

        /**
         * SerializedName maps the literal key "false" here and "true" below; e.g.
         * {"false":[a],"true":[b,c]} gives one unfinished customer and two finished ones.
         */
        @SerializedName("false")
        private List<CustomerBean> unfinishList;
        @SerializedName("true")
        private List<CustomerBean> finishList;

        /**
         * Null rather than an empty list when the JSON lacks the key, since the field has no
         * initializer.
         */
        public List<CustomerBean> getUnfinishList() {
            return unfinishList;
        }


        public List<CustomerBean> getFinishList() {
            return finishList;
        }

    }

    /**
     * Has the same fields as CouponBean in the same order, except that limitNum takes the place of
     * isUseStore.
     */
    public static class ShareRewardCouponBean {

        private int id;
        private String couponNo;
        private String couponName;
        private int type;
        private int commodityScopeType;
        private int storeScopeType;
        private int channelScopeType;
        private int useTimeType;
        private boolean couponSource;
        private int validityDay;
        private String requiredMoney;
        private String discountMoney;
        private int channelId;
        private int sendConditionId;
        private String sendStartTime;
        private String sendEndTime;
        /**
         * A String here too, as in CouponBean.
         */
        private String vipScopeType;
        private boolean allowedRepeat;
        private int couponSendTypeId;
        private int num;
        private int status;
        /**
         * Uses the same getNum naming as CouponBean, which gives getGetNum.
         */
        private int getNum;
        private String remark;
        /**
         * Has a getter and a setter; CouponBean has no such field.
         */
        private int limitNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCommodityScopeType() {
            return commodityScopeType;
        }

        public void setCommodityScopeType(int commodityScopeType) {
            this.commodityScopeType = commodityScopeType;
        }

        public int getStoreScopeType() {
            return storeScopeType;
        }

        public void setStoreScopeType(int storeScopeType) {
            this.storeScopeType = storeScopeType;
        }

        public int getChannelScopeType() {
            return channelScopeType;
        }

        public void setChannelScopeType(int channelScopeType) {
            this.channelScopeType = channelScopeType;
        }

        public int getUseTimeType() {
            return useTimeType;
        }

        public void setUseTimeType(int useTimeType) {
            this.useTimeType = useTimeType;
        }

        public boolean isCouponSource() {
            return couponSource;
        }

        public void setCouponSource(boolean couponSource) {
            this.couponSource = couponSource;
        }

        public int getValidityDay() {
            return validityDay;
        }

        public void setValidityDay(int validityDay) {
            this.validityDay = validityDay;
        }

        public String getRequiredMoney() {
            return requiredMoney;
        }

        public void setRequiredMoney(String requiredMoney) {
            this.requiredMoney = requiredMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getSendConditionId() {
            return sendConditionId;
        }

        public void setSendConditionId(int sendConditionId) {
            this.sendConditionId = sendConditionId;
        }

        public String getSendStartTime() {
            return sendStartTime;
        }

        public void setSendStartTime(String sendStartTime) {
            this.sendStartTime = sendStartTime;
        }

        public String getSendEndTime() {
            return sendEndTime;
        }

        public void setSendEndTime(String sendEndTime) {
            this.sendEndTime = sendEndTime;
        }

        public String getVipScopeType() {
            return vipScopeType;
        }

        public void setVipScopeType(String vipScopeType) {
            this.vipScopeType = vipScopeType;
        }

        public boolean isAllowedRepeat() {
            return allowedRepeat;
        }

        public void setAllowedRepeat(boolean allowedRepeat) {
            this.allowedRepeat = allowedRepeat;
        }

        public int getCouponSendTypeId() {
            return couponSendTypeId;
        }

        public void setCouponSendTypeId(int couponSendTypeId) {
            this.couponSendTypeId = couponSendTypeId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGetNum() {
            return getNum;
        }

        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }
    }
}
