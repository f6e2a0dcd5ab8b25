package app.zalletix.common.utils;

import java.math.BigDecimal;

/**
 * Money texts for display.
 */
public class BusinessUtils {

    private static final BusinessUtils INSTANCE = new BusinessUtils();

    public static BusinessUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A price without trailing zeros: "10.00" gives "10", "9.50" gives "9.5". Text that is no
     * number is returned as it is.
     */
    public String getPrice(String price) {
        try {
            return new BigDecimal(price).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return price;
        }
    }
}
