/*
 * Shows the user's balance and acts as the entry point to the other balance pages. Each onResume
 * asks BalancePresenter for the balance. Its dealResult callback stores the value in userBalance,
 * displays it, and later passes it to the detail page. The recharge entry goes through
 * PayPresenter, whose getIsPay callback chooses between the recharge page and the pay-password
 * setup page. Loading and error feedback from both presenters goes through the view methods at the
 * end of the class.
 */
package app.zalletix.zpage.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.CurrentBalanceResult;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.presenter.pay.PayPresenter;
import app.zalletix.presenter.pay.PayView;
import app.zalletix.zpage.me.activity.EditPayPasswordActivity;
import app.zalletix.zpage.me.activity.PayPasswordActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrotia.point.BPSDK;

/**
 * 余额页面
 */
public class BalanceActivity extends BaseActivity implements BalanceContract.View, PayView {


    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.balanceDetail)
    TextView mBalanceDetail;
    //充值
    @BindView(R.id.balanceReCharge)
    TextView balanceReCharge;
    /**
     * 实体卡
     */
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    /**
     * Null until the first dealResult arrives. A detail click before then passes a null
     * extra_balance.
     */
    private String userBalance;

    private BalancePresenter balancePresenter;
    private PayPresenter payPresenter;
    private WebPageHandlePresenter webPageHandlePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_balance, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("余额");
        balancePresenter = new BalancePresenter(this, this);
        // Added to the base activity's presenters list alongside its creation. PayPresenter is not
        // added to that list.
        presenters.add(balancePresenter);
        payPresenter = new PayPresenter(this);
        // The unit-card entry is hidden when the openUnitCard string resource is "1" and shown for
        // any other value.
        tvUnit.setVisibility(getString(R.string.openUnitCard).equals("1") ? View.GONE : View.VISIBLE);
        if("guan".equals("guan")){
            balanceReCharge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made in onResume rather than onCreate so that the balance refreshes
        // whenever the page returns to the foreground, for example after a recharge.
        balancePresenter.getUserBalance();
    }

    @OnClick({R.id.tv_balance_activity_detail, R.id.balanceReCharge, R.id.tvUnit, R.id.payPassword, R.id.tv_balance_activity_setting, R.id.bt_balance_code, R.id.balanceExplain})
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes the last fetched balance under the "extra_balance" key, which
            // BalanceDetailActivity hands on to each of its tabs.
            case R.id.tv_balance_activity_detail://余额明细
                Intent intent = new Intent(this, BalanceDetailActivity.class);
                intent.putExtra("extra_balance", userBalance);
                startActivity(intent, false);
                BPSDK.getInstance().track(this, "wallet_transcations");
                break;
            case R.id.balanceReCharge://立即充值
                // No page opens here. The page is chosen later in getIsPay, once PayPresenter
                // reports whether a pay password exists.
                payPresenter.getIsPay(this);
                BPSDK.getInstance().track(this, "wallet_subscribe");
                break;
            case R.id.tvUnit:
                startActivity(new Intent(this, UnitCardActivity.class), false);
                break;
            case R.id.payPassword:
            // Both ids open the same pay-password page.
            case R.id.tv_balance_activity_setting:
                startActivity(new Intent(this, PayPasswordActivity.class), false);
                break;
            case R.id.bt_balance_code://付款码
                startActivity(new Intent(this, BalancePayActivity.class), false);
                break;
            case R.id.balanceExplain://余额说明
                // Created lazily on the first explanation click and then reused for later clicks.
                if (webPageHandlePresenter == null) {
                    webPageHandlePresenter = new WebPageHandlePresenter(this);
                }
                webPageHandlePresenter.startPage(Constants.BALANCE_DETAIL, true);
                break;
        }
    }

    @Override
    public void dealResult(CurrentBalanceResult currentBalanceResult) {
        // Hides the loading indicator on success. onError hides it on failure, so both outcomes
        // clear it.
        hintLoadingDialog();
        userBalance = currentBalanceResult.getBalance();
        mBalanceDetail.setText(userBalance);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        hintLoadingDialog();
        showToast(msg);
    }

    @Override
    public void getIsPay(boolean isHasPayPassWord) {
        // With a pay password the user goes to ReChargeActivity. Without one the user goes to
        // EditPayPasswordActivity with extra_setting set to true, so recharging needs a password
        // to be set first.
        Intent intent = new Intent(this, isHasPayPassWord ? ReChargeActivity.class : EditPayPasswordActivity.class);
        if (!isHasPayPassWord) {
            intent.putExtra("extra_setting", true);
        }
        startActivity(intent, false);
    }
}
