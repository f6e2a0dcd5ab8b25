package app.zalletix.zpage.decoration;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.store.fragment.DiscountCouponFragment;

/**
 * The new-product coupons a decorated module links to (link type 25). Extras: "extra_data" the
 * module detail's extend text, shown as the title when given.
 */
public class CouponListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_home_container, R.layout.title_default);
        String title = getIntent().getStringExtra("extra_data");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.home_new_coupons) : title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, DiscountCouponFragment.newInstance("1")).commit();
        }
    }
}
