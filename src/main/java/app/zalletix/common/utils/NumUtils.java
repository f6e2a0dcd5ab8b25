package app.zalletix.common.utils;

import java.math.BigDecimal;

/**
 * Counts for display: 10000 and more read in 万 with one decimal, e.g. "12345" gives "1.2万".
 */
public class NumUtils {

    public static String formatNum(String num) {
        try {
            BigDecimal value = new BigDecimal(num);
            if (value.compareTo(BigDecimal.valueOf(10000)) >= 0) {
                return value.divide(BigDecimal.valueOf(10000), 1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万";
            }
            return value.toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return num;
        }
    }
}
