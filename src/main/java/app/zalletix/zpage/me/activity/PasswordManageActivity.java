/*
 * Shows the password menu, with links to the login-password and payment-password screens and a
 * back button.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class PasswordManageActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * ibt_back comes from the title_default layout passed in onCreate.
     */
    @BindView(R.id.ibt_back)
    ImageView ivBack;
    @BindView(R.id.ll_password_manage_activity_pay)
    LinearLayout ll_password_manage_activity_pay;
    @BindView(R.id.ll_password_manage_activity_login)
    LinearLayout ll_password_manage_activity_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_password_manage, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("密码管理");
    }

    /**
     * The method is named OnClick; the annotation, not the name, links it to the three views.
     */
    @OnClick({R.id.ibt_back,R.id.ll_password_manage_activity_login,R.id.ll_password_manage_activity_pay})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.ibt_back:
                // Back closes this screen through the base class's finishAnimation, not a plain
                // finish().
                finishAnimation();
                break;
            case R.id.ll_password_manage_activity_login:
                startActivity(new Intent(this, SettingLoginPasswordActivity.class));
                break;
            case R.id.ll_password_manage_activity_pay:
                // This opens the same PayPasswordActivity that BalanceActivity opens from its
                // manage-password row.
                startActivity(new Intent(this, PayPasswordActivity.class));
                break;
        }
    }
}
