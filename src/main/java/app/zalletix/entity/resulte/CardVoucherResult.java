/*
 * Read-only page of claimable coupons. Each entry holds its number, name, required and discount
 * money as text, its use end time and the isReceived flag, which stays false unless something
 * fills it.
 */
package app.zalletix.entity.resulte;

import java.util.List;

/**
 * A page of the coupons a customer can claim.
 */
public class CardVoucherResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String couponNo;
        private String couponName;
        private String requiredMoney;
        private String discountMoney;
        private String useEndTime;
        private boolean isReceived;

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

        public boolean isReceived() {
            return isReceived;
        }
    }
}
