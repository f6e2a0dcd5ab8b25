/*
 * Hosts one ModityShopCartFragment in this activity's container.
 */
package app.zalletix.zpage.shopcart;

import android.os.Bundle;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;

/**
 * The older cart page on its own screen.
 */
public class ModityShopCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_modity_shop_cart, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Adds the fragment only when the container is empty, so a fragment the system restores
        // after recreation is not added twice; commitNow puts it in place at once.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_modity_shop_cart) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_modity_shop_cart, new ModityShopCartFragment())
                    .commitNow();
        }
    }
}
