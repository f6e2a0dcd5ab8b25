/*
 * Lets the user choose a recharge amount by paging through a ViewPager with a tab indicator, pick
 * a payment channel, and pay. The presenter loads the options and description for the app's
 * channel number, and answers through showData and dealConfirm. For third-party payment it hands
 * over a trade number through dealTradeNo. When the screen resumes, or a payment fails, with that
 * number still pending, an exception dialog lets the user ask the presenter for the result.
 * Success, a known outcome or a confirmed failure closes the screen, while errors close the dialog
 * and drop the number.
 */
package app.zalletix.zpage.balance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.dialog.RechargeTipDialog;
import app.zalletix.view.customeview.PayMethodView;
import app.zalletix.view.customeview.dialog.ThirdPayExceptionDialog;
import app.zalletix.zpage.me.activity.OpenMemberFailedActivity;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReChargeActivity extends BaseActivity implements ReChargeContract.View {

    @BindView(R.id.ibt_back)
    ImageView ivBack;

    @BindView(R.id.reChargeInstructions)
    LinearLayout reChargeInstructions;

    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.reChargeTab)
    MagicIndicator reChargeTab;

    @BindView(R.id.reChargeViewPager)
    ViewPager reChargeViewPager;

    @BindView(R.id.reChargePay)
    TextView reChargePay;


    @BindView(R.id.payMethodView)
    PayMethodView payMethodView;

    private ReChargePresenter reChargePresenter;
    private ReChargePageAdapter reChargePageAdapter;
    private RechargeTipDialog tipDialog;

    /**
     * Description from the last showData; the instructions row is hidden when it is empty.
     */
    private String rechargeTip;
    /**
     * Label of the pay button; an amount is appended after a currency sign.
     */
    private String msg = "确认支付";
    private ThirdPayExceptionDialog mThirdPayExceptionDialog;
    /**
     * Trade number of a third-party payment not yet settled; each path that closes the dialog sets
     * it back to null, so a later resume won't show the dialog again.
     */
    private String tradeNo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_recharge, R.layout.title_default);
    }


    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("充值余额");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        super.initData();
        // Keeps two pages on each side of the current one alive, so neighbouring amount pages stay
        // built while paging.
        reChargeViewPager.setOffscreenPageLimit(2);
        reChargeViewPager.setPageTransformer(false, new ReChargePagerTransformer());
        reChargePageAdapter = new ReChargePageAdapter();
        reChargeViewPager.setAdapter(reChargePageAdapter);

        reChargePresenter = new ReChargePresenter(this, this);
        if (presenters != null) {
            presenters.add(reChargePresenter);
        }
        reChargePresenter.initTab(reChargeTab, reChargeViewPager);
        reChargePresenter.getRecharge(getString(R.string.easy_channel_no));
    }


    @OnClick({R.id.ibt_back, R.id.reChargeInstructions, R.id.reChargePay})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.reChargeInstructions:
                // One dialog is kept and given the current description on every tap; it is shown
                // only when not already on screen.
                if (tipDialog == null) {
                    tipDialog = new RechargeTipDialog(this);
                }
                tipDialog.setData(rechargeTip);
                if (!tipDialog.isShowing()) {
                    tipDialog.show();
                }

                break;
            case R.id.reChargePay:

                // Without a selected channel nothing is sent; otherwise the amount is that of the
                // page currently shown.
                if (TextUtils.isEmpty(payMethodView.getCurrentChannel())) {
                    showToast("请选择支付方式");
                } else {
                    int index = reChargeViewPager.getCurrentItem();
                    reChargePresenter.reCharge(payMethodView.getCurrentChannel(),
                            reChargePresenter.getCurrentAmount(index));
                }
                break;
        }
    }

    @Override
    public void showData(List<View> viewList, String rechargeDescription) {
        rechargeTip = rechargeDescription;
        reChargeInstructions.setVisibility(TextUtils.isEmpty(rechargeTip) ? View.GONE : View.VISIBLE);
        // The button label is set from the current page once the pages are in place.
        reChargePageAdapter.setData(viewList);
        dealRechargePay();
    }

    @Override
    public void dealConfirm(String rechargeBalance) {
        // Example: an amount of "100" gives the label followed by "¥100", and an empty amount
        // leaves the bare label.
        reChargePay.setText(TextUtils.isEmpty(rechargeBalance) ? msg : msg + "¥" + rechargeBalance);
    }

    @Override
    public void dealPaySuccess() {
        tradeNo = null;
        finishAnimation();
        dismissThirdPayDialog();
    }

    private void dismissThirdPayDialog() {
        tradeNo = null;
        // Only a showing dialog is dismissed and its reference cleared; tradeNo is cleared in
        // every case.
        if (null != mThirdPayExceptionDialog && mThirdPayExceptionDialog.isShowing()) {
            mThirdPayExceptionDialog.dismiss();
            mThirdPayExceptionDialog = null;
        }
    }

    @Override
    public void dealTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @SuppressLint("SetTextI18n")
    private void dealRechargePay() {
        if (reChargePay != null) {
            reChargePay.setText(msg + "¥" + reChargePresenter.getCurrentAmount(reChargeViewPager.getCurrentItem()));
        }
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
        dismissThirdPayDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissThirdPayDialog();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume checks whether a pending third-party payment needs the dialog.
        startCountDownDialog();
    }

    private void startCountDownDialog() {
        // The dialog appears only for a YinLian payment with a pending trade number that the
        // customer did not cancel, and never on top of one already showing.
        if (reChargePresenter.getIsYinLianPay() && !StringUtils.isEmpty(tradeNo) && !reChargePresenter.isCustomerCancel()
                && (mThirdPayExceptionDialog == null || !mThirdPayExceptionDialog.isShowing())) {
            // The trade number is copied so that the query uses the number pending when the dialog
            // opened, even after tradeNo is later cleared.
            final String temp = tradeNo;
            mThirdPayExceptionDialog = DialogUtils.getInstance().getThirdPayExceptionDialog(this);
            mThirdPayExceptionDialog.setListener(() -> reChargePresenter.queryThirdPayResult(temp)).show();
        }
    }

    @Override
    public void dealPayFail() {
        //支付失败也弹框
        startCountDownDialog();

    }

    @Override
    public void dealThirdPayKnown(String tradeNo) {
        dismissThirdPayDialog();
        // A known third-party outcome closes the dialog and leads to OpenMemberFailedActivity
        // before this screen closes.
        Intent intent = new Intent(this, OpenMemberFailedActivity.class);
        startActivity(intent);
        finishAnimation();
    }

    @Override
    public void dealThirdPayFailed() {
        tradeNo = null;
        dismissThirdPayDialog();
        finishAnimation();
    }



}
