package app.zalletix.common.utils;

import java.math.BigDecimal;

/**
 * String helpers of the share screens.
 */
public class StrUtils {

    /**
     * Cuts the zero decimals off an amount: "20.00" gives "20", "19.90" gives "19.9". A value that
     * is no number comes back as it is.
     */
    public static String interception(String amount) {
        try {
            return new BigDecimal(amount).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }
}
