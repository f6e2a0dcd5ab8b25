/*
 * Wraps a list of coupon entries whose fields are all read-only except itemType, the one value a
 * caller can set after the list is built. Money amounts and times are kept as strings, so any
 * arithmetic or date comparison needs parsing first, and a null means the value was never filled.
 */
package app.zalletix.entity.resulte;

import java.util.List;

public class CouponResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * itemType is set by the list adapter: 0 for a coupon row, 1 for its title row.
     */
    public static class ListBean {
        /**
         * id and couponId are separate ints; this class does not relate or check one against the
         * other.
         */
        private int id;
        private int couponId;
        private String couponNo;
        private String couponDetailNo;
        private String couponName;
        private int couponSendTypeId;
        private String label;
        private String remark;
        /**
         * startTime and endTime are raw strings with no format enforced here, so comparing them as
         * text only works if both share one fixed layout.
         */
        private String startTime;
        private String endTime;
        /**
         * Strings, not numbers: checking an order total against requiredMoney or subtracting
         * discountMoney needs parsing first.
         */
        private String requiredMoney;
        private String discountMoney;
        /**
         * The three scope types are bare int codes that this class gives no meaning to; each
         * defaults to 0 when unset.
         */
        private int commodityScopeType;
        private String commodityScopeName;
        private int storeScopeType;
        private int vipScopeType;
        private boolean isUseStore;
        /**
         * Defaults to 0 until setItemType changes it.
         */
        private int itemType;

        public int getId() {
            return id;
        }

        public int getCouponId() {
            return couponId;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public String getCouponDetailNo() {
            return couponDetailNo;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponSendTypeId() {
            return couponSendTypeId;
        }

        public String getLabel() {
            return label;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRequiredMoney() {
            return requiredMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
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

        public int getVipScopeType() {
            return vipScopeType;
        }

        public boolean isUseStore() {
            return isUseStore;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * The only setter in the class, so itemType is the only field that can change after the
         * entry is built.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
