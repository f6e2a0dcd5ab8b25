/*
 * Sets up the special-price page. The title comes from the "buy_gifts" kind, and a cart counter in
 * the title bar starts from NumHelper's current count. The page registers itself with NumHelper,
 * so later count changes reach onResult. NewPersonFragment goes into the container only when the
 * container is empty, and it receives the "buy_gifts_data" promotion id.
 */
package app.zalletix.zpage.commodity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.decoration.help.NumHelper;
import app.zalletix.zpage.new_person.NewPersonFragment;

/**
 * The special-price page holding NewPersonFragment. Extras: "buy_gifts" the kind (0 new-customer
 * price, 1 buy-and-get, 2 other specials; it picks the title), "buy_gifts_data" the promotion id
 * (empty: the best current one), "show_all".
 */
public class SpecialCommodityActivity extends BaseActivity implements NumHelper.OnShopNumChangeListener {

    /**
     * Indexed by the "buy_gifts" kind, so the order must stay new-customer, buy-and-get, other
     * specials.
     */
    private static final int[] TITLES = {R.string.promotion_new_person, R.string.promotion_buy_gifts, R.string.promotion_special};

    private TextView shoppingCartNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_special_commodity, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        int type = getIntent().getIntExtra("buy_gifts", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[type >= 0 && type < TITLES.length ? type : 0]);
        findViewById(R.id.shopTitle).setVisibility(View.VISIBLE);
        shoppingCartNum = findViewById(R.id.shopping_cart_num);
        shoppingCartNum.setText(NumHelper.getInstance().getFinalShopNum());
        NumHelper.getInstance().registShopNumChangeListener(this);
        // On recreation the fragment manager restores the earlier fragment, and this check keeps a
        // second copy from being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.special_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.special_container, NewPersonFragment.newInstance(getIntent().getStringExtra("buy_gifts_data")))
                    .commit();
        }
    }

    /**
     * The cart count in the title, where added goods fly to.
     */
    public View getNewUserShop() {
        return shoppingCartNum;
    }

    @Override
    public void onResult(String num, String defaultMax) {
        // Skips the update if the counter view has not been assigned.
        if (shoppingCartNum != null) {
            shoppingCartNum.setText(num);
        }
    }
}
