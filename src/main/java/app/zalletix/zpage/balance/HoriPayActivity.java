/*
 * Shows a bar code image and a pay code number handed over in the launching Intent, and opens a
 * tip dialog each time the data is set up. start() writes the two extras under the same keys that
 * initData reads, and tapping the parent layout closes the screen.
 */
package app.zalletix.zpage.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.view.controls.StatusBarUtil;
import app.zalletix.zpage.login.LoginActivity;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;

import butterknife.BindView;

public class HoriPayActivity extends BaseActivity {

    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;

    @BindView(R.id.iv_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_see_num)
    TextView tv_see_num;

    /**
     * The num extra is the pay code; BalancePayActivity passes its bar code URL and pay code here.
     */
    public static void start(Context context, String barCodeUrl, String num) {
        Intent starter = new Intent(context, HoriPayActivity.class);
        starter.putExtra("barCodeUrl", barCodeUrl);
        starter.putExtra("num", num);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_hori_pay, 0);

    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // Without a login the login screen is started, but the code below still runs.
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class), true);
        }

        PayTipDialog payTipDialog = PayTipDialog.newInstance(this);
        payTipDialog.show();

        String barCodeUrl = getIntent().getStringExtra("barCodeUrl");
        String num = getIntent().getStringExtra("num");

        // The bar code URL goes to the view bound to iv_code.
        PicassoUtils.loadNormalImage(this, barCodeUrl, ivQrCode);
        tv_see_num.setText(num);
        ll_parent.setOnClickListener(view -> finishAnimation());
    }

    @Override
    protected void setStatusBarMode() {
        StatusBarUtil.setLightMode(this, true);
    }
}
