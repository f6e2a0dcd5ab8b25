package app.zalletix.helper;

import android.app.Activity;
import android.content.Context;

import app.zalletix.center.UIHelper;

/**
 * Where a coupon's "use" button leads.
 */
public class CouponNavigator {

    /**
     * The goods the coupon applies to, titled with its rule.
     */
    public static void startCouponCommodities(Context context, int couponId, String title) {
        UIHelper.startCouponProduct(context, couponId, title);
    }

    /**
     * A coupon for any goods: back to shopping on the home tab.
     */
    public static void startUseCoupon(Activity activity) {
        UIHelper.startHome(activity);
    }
}
