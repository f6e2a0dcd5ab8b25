/*
 * Shows a static balance explanation page, whose only interaction is the back button. The title is
 * bound from the io.rong.imkit resources, and the layout and back id come from the app's own
 * resources.
 */
package app.zalletix.zpage.balance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.common.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import io.rong.imkit.R;

/**
 * 余额说明页面
 */
public class BalanceDescriptionActivity extends BaseActivity {
    /**
     * R here is io.rong.imkit.R, so the layouts and the back id need the app.zalletix prefix.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, app.zalletix.R.layout.activity_balance_description,app.zalletix.R.layout.title_default);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("余额说明");
    }

    /**
     * ibt_back is the only id listed, so every click reaching this method closes the page through
     * finishAnimation.
     */
    @OnClick({app.zalletix.R.id.ibt_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case app.zalletix.R.id.ibt_back:
                finishAnimation();
                break;
        }
    }
}
