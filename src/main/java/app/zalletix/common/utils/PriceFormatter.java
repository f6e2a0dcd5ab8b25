package app.zalletix.common.utils;

import java.math.BigDecimal;

/**
 * Shows a money amount without trailing zeros: "10.00" as "10", "9.50" as "9.5".
 */
public class PriceFormatter {

    private static final PriceFormatter instance = new PriceFormatter();

    private PriceFormatter() {
    }

    public static PriceFormatter getInstance() {
        return instance;
    }

    /**
     * A value that is no number comes back as it is.
     */
    public String format(String price) {
        try {
            return new BigDecimal(price).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return price;
        }
    }
}
