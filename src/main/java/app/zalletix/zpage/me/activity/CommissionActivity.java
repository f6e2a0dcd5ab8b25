/*
 * Shows the commission screen, which links to commission records, withdrawal and the withdrawal
 * history.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.commission.WithDrawActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class CommissionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_rightBtn)
    TextView tv_rightBtn;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title_default layout provides the tv_title and tv_rightBtn views bound above.
        onCreate(savedInstanceState, R.layout.activity_commission, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("我的佣金");
        // The title bar's right button is made visible and relabelled to open the commission
        // record list.
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setText("明细记录");
    }

    /**
     * The switch maps each bound view id to the screen it opens.
     */
    @Override
    @OnClick({R.id.tv_rightBtn,R.id.btn_withdraw,R.id.ll_withdraw_details})
    public void onClick(View view) {
        switch (view.getId()){
            // All three targets open through the base class's two-argument startActivity with
            // false.
            case R.id.tv_rightBtn:
                Intent intent=new Intent(this, CommissionDetailActivity.class);
                startActivity(intent, false);
                break;
            case R.id.btn_withdraw:
                Intent intent1=new Intent(this, WithDrawActivity.class);
                startActivity(intent1, false);
                break;
            case R.id.ll_withdraw_details:
                Intent intent2=new Intent(this, WithDrawDetailsActivity.class);
                startActivity(intent2, false);
                break;
        }
    }

}
