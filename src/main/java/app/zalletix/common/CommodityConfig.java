package app.zalletix.common;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of how commodities are shown.
 */
public class CommodityConfig {

    /**
     * Promotion types whose price is a special price: presale (4), flash sale (5), newcomer (6),
     * group buy (8) and deposit presale (10).
     */
    public static final List<Integer> SPECIAL_TYPE = Arrays.asList(4, 5, 6, 8, 10);

    /**
     * The promotion whose tag is put before a commodity's name.
     */
    public static final String COMMODITY_TAG_PRE = "pre";

    /**
     * Sides of square commodity pictures, in pixels.
     */
    @IntDef({168, 336})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PICSIZE {
    }
}
