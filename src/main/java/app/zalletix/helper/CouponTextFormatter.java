package app.zalletix.helper;

import app.zalletix.common.utils.PriceFormatter;

import java.math.BigDecimal;

/**
 * Titles of a coupon from its type and amounts.
 */
public class CouponTextFormatter {

    /**
     * Coupon type of a discount coupon (discount is the rate, e.g. "8.5"); other types take
     * discountMoney off.
     */
    public static final int TYPE_DISCOUNT = 2;

    /**
     * "满100减10", "满100打8.5折"; without a threshold (requiredMoney empty or 0) "无门槛减10" or
     * "无门槛打8.5折".
     */
    public static String formatterTitle1Text(int type, String requiredMoney, String discountMoney, String discount) {
        PriceFormatter formatter = PriceFormatter.getInstance();
        String threshold = hasThreshold(requiredMoney) ? "满" + formatter.format(requiredMoney) : "无门槛";
        if (type == TYPE_DISCOUNT) {
            return threshold + "打" + formatter.format(discount) + "折";
        }
        return threshold + "减" + formatter.format(discountMoney);
    }

    private static boolean hasThreshold(String requiredMoney) {
        try {
            return new BigDecimal(requiredMoney).signum() > 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
