/*
 * Hosts RiseCardFragment in the fl_rise_card container under the title "开通白金会员"; the fragment
 * holds the purchase screen.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.me.fragment.RiseCardFragment;

/**
 * Buying the platinum membership: hosts RiseCardFragment.
 */
public class RiseCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_rise_card, R.layout.title_default);
        // On recreation the fragment manager restores the fragment added earlier, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_rise_card, new RiseCardFragment())
                    .commit();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("开通白金会员");
    }
}
