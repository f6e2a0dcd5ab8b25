/*
 * Forwards to CouponNewActivity: start opens this screen, and onCreate at once starts the coupon
 * list and finishes, without setting a layout.
 */
package app.zalletix.zpage.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.coupon.CouponNewActivity;

/**
 * "My coupons": opens the coupon list screen (CouponNewActivity) in its place.
 */
public class CouponActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CouponNewActivity.class));
        // Finishing right away keeps this screen out of the back stack.
        finish();
    }
}
