package app.zalletix.zpage.commission.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money texts in yuan.
 */
public class MoneyUtil {

    /**
     * The amount with two decimals, rounded half up: "12.5" gives "12.50", "3.456" gives "3.46".
     * Empty or unreadable text gives "0.00".
     */
    public static String toNormalMoney(String money) {
        if (money == null || money.trim().isEmpty()) {
            return "0.00";
        }
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
