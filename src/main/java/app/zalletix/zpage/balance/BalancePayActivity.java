/*
 * Shows the user's balance with a bar code, a QR code and a masked pay code for paying from the
 * balance. initView asks the presenter for the code data, and dealResult stores it in mData and
 * fills the views. Tapping the masked number or the bar code opens HoriPayActivity with the stored
 * bar code URL and pay code. Before the first result arrives those taps do nothing.
 */
package app.zalletix.zpage.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.CurrentBalanceResult;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.view.controls.StatusBarUtil;
import app.zalletix.zpage.login.LoginActivity;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.quanqiuwa.bussinessutils.utils.SpannableStringUtil;

import butterknife.BindView;
import butterknife.OnClick;

public class BalancePayActivity extends BaseActivity implements BalanceContract.View {
    private WebPageHandlePresenter webPageHandlePresenter;

    @BindView(R.id.tv_balance_pay_activity_balance)
    TextView tvBalance;
    @BindView(R.id.iv_bar_code_member)
    ImageView ivBarCode;
    @BindView(R.id.iv_qr_code_member)
    ImageView ivQrCode;
    @BindView(R.id.tv_see_num)
    TextView tv_see_num;
    /**
     * Latest code data from dealResult; null until the first answer arrives.
     */
    private CurrentBalanceResult mData;

    private BalancePresenter balancePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_balance_pay, 0);
    }

    @Override
    public void initView() {
        super.initView();
        balancePresenter = new BalancePresenter(this, this);
        presenters.add(balancePresenter);
        balancePresenter.getUserBalanceCode();
    }

    @Override
    public void initData() {
        super.initData();
        // A user who isn't logged in is sent to the login screen; the listeners below are set
        // either way.
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class), true);
        }

        tv_see_num.setOnClickListener(view -> {
            if (mData != null) {
                HoriPayActivity.start(this, mData.getBarCodeUrl(), mData.getPayCode());
            }
        });

        ivBarCode.setOnClickListener(view -> {
            if (mData != null) {
                HoriPayActivity.start(this, mData.getBarCodeUrl(), mData.getPayCode());
            }
        });
    }

    @Override
    public void dealResult(CurrentBalanceResult data) {
        mData = data;
        hintLoading();

        PicassoUtils.loadNormalImage(this, data.getBarCodeUrl(), ivBarCode);
        PicassoUtils.loadNormalImage(this, data.getQrCodeUrl(), ivQrCode);
        // The coloured span runs from index 4, the opening bracket, to the end, so the amount and
        // its bracketed label take the price colour.
        String balance = "余额付款(剩余¥ " + data.getBalance() + ")";
        tvBalance.setText(SpannableStringUtil.getColoredText(balance, getResources().getColor(R.color.price_color), 4, balance.length()));

        try {
            // Shows the first four characters of the pay code followed by a mask; a pay code that
            // is null or shorter than four characters throws, and the number row is then hidden
            // instead.
            tv_see_num.setText(data.getPayCode().substring(0, 4) + "  ******  查看数字");
        } catch (Exception e) {
            tv_see_num.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void setStatusBarMode() {
        StatusBarUtil.setLightMode(this, true);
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

    @OnClick({R.id.back, R.id.iv_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishAnimation();
                break;
            case R.id.iv_share:
                // Created on the first share tap and reused afterwards; it opens the balance
                // detail page.
                if (webPageHandlePresenter == null) {
                    webPageHandlePresenter = new WebPageHandlePresenter(this);
                }
                webPageHandlePresenter.startPage(Constants.BALANCE_DETAIL, true);
                break;
        }
    }
}
