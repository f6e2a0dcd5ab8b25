/*
 * Hosts a DiscountCouponFragment in the shared home container under a default title bar set to the
 * store-coupons string, adding the fragment only on a fresh start.
 */
package app.zalletix.zpage.store.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.store.fragment.DiscountCouponFragment;

/**
 * The store's claimable coupons (link type 14).
 */
public class DiscountCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two-layout onCreate inflates the content and title views, so it has to run before
        // tv_title is looked up.
        onCreate(savedInstanceState, R.layout.activity_home_container, R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_store_coupons);
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy in home_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, DiscountCouponFragment.newInstance("2")).commit();
        }
    }
}
