/*
 * Shows a payment-failed screen titled as the payment result, with one button that closes it
 * through finishAnimation; it reads no extras and loads no data.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;

/**
 * Tells that a third-party payment did not go through; the button closes the screen.
 */
public class OpenMemberFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_open_member_failed, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("支付结果");
        findViewById(R.id.btn_open_member_failed_back).setOnClickListener(v -> finishAnimation());
    }
}
