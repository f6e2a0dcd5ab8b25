package app.zalletix.zpage.active.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.active.fragment.ActiveMoneyOffFragment;

/**
 * The money-off page (extra "mark": 5 full-discount, 6 full-reduction), holding
 * ActiveMoneyOffFragment. It is handed no promotion id, so the fragment lists the goods of the
 * store's money-off promotions.
 */
public class ActiveMoneyOffActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_active_money_off, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        String title = getString(getIntent().getIntExtra("mark", 6) == 5 ? R.string.promotion_full_discount : R.string.promotion_full_reduction);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (getSupportFragmentManager().findFragmentById(R.id.money_off_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.money_off_container, ActiveMoneyOffFragment.newInstance(-1, title))
                    .commit();
        }
    }
}
