/*
 * Shows the balance screen, with links to balance details, payment password setup and recharge.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class BalanceActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_rightBtn)
    TextView tv_rightBtn;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second layout is the shared title bar; tv_title and tv_rightBtn are bound from it.
        onCreate(savedInstanceState, R.layout.activity_balance, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("余额");
        // The title bar's right button is shown here and relabelled to open the balance detail
        // list.
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setText("余额明细");
    }

    /**
     * One handler serves three views, and the switch on the view id picks the screen to open.
     */
    @Override
    @OnClick({R.id.rl_activity_balance_recharge,R.id.rl_activity_balance_manage_password,R.id.tv_rightBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_rightBtn:
                Intent intent=new Intent(this, BalanceDetailActivity.class);
                // The details screen opens through the base class's two-argument startActivity;
                // the other two use the plain platform call.
                startActivity(intent, false);
                break;
            case R.id.rl_activity_balance_manage_password:
                startActivity(new Intent(this, PayPasswordActivity.class));
                break;
            case R.id.rl_activity_balance_recharge:
                startActivity(new Intent(this, RechargeRemainActivity.class));
                break;
        }
    }
}
