/*
 * Runs the order payment screen: it reads the confirmed order from the launching intent, shows the
 * amount and countdown, and lets the user pay from wallet balance, a third-party channel (Alipay
 * or WeChat Pay), a mix of the two, or a stored-value card. Choosing one method clears the
 * conflicting ones, and the confirm button text follows the current choice. On confirm, the chosen
 * channel, password, balance share and card number go to
 * PayOrderPresenter.dealBalancePayAndThirdPay. Presenter callbacks then set the balance state and
 * trade number, and route to success, group, unknown-result or retry-query screens. initView must
 * run before initData, because initData feeds the stored-value proxy that initView creates.
 */
package app.zalletix.zpage.pay;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.SpManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.common.utils.TextSizeUtils;
import app.zalletix.dialog.LimitingDialog;
import app.zalletix.entity.resulte.PetCardEntity;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.pay.PayPresenter;
import app.zalletix.presenter.pay.PayView;
import app.zalletix.proxy.StoredValueProxy;
import app.zalletix.view.controls.CountDownTimeView;
import app.zalletix.view.customeview.PayMethodView;
import app.zalletix.view.customeview.PwdEditText;
import app.zalletix.view.customeview.StoredValueView;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.view.customeview.dialog.LoadingDialog;
import app.zalletix.view.customeview.dialog.ThirdPayExceptionDialog;
import app.zalletix.zpage.balance.BalanceActivity;
import app.zalletix.zpage.me.activity.EditPayPasswordActivity;
import app.zalletix.zpage.order.activity.OrderDetailsExpressActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.order.activity.OrderDetailsStoreDeliveryActivity;
import app.zalletix.zpage.pay.dialog.PayLockDialog;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrotia.point.BPSDK;

import java.math.BigDecimal;

/**
 * Acts as the view for two presenters: PayOrderPresenter handles balance, pay time and payment,
 * and PayPresenter handles the pay-password check. It also listens to its own widgets, so all
 * selection logic meets here.
 */
public class PayActivity extends BaseActivity implements CountDownTimeView.OnCountDownTimeListener, CompoundButton.OnCheckedChangeListener,
        PayOrderContract.View, PwdEditText.OnTextInputListener, PayView, PwdEditText.OnTextChangedListener, PayMethodView.PayMethodCheckListener,StoredValueProxy.OnCheckedListener {

    @BindView(io.rong.imkit.R.id.tv_title)
    TextView title;
    @BindView(R.id.balanceCheck)
    CheckBox balanceCheck;
    @BindView(R.id.balanceLayout)
    LinearLayout balanceLayout;
    @BindView(R.id.needPay)
    TextView needPay;

    @BindView(R.id.balancePasswordLayout)
    RelativeLayout balancePasswordLayout;
    @BindView(R.id.balancePayPassword)
    PwdEditText balancePayPassword;
    @BindView(R.id.tv_current_balance)
    TextView tv_current_balance;

    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.orderPayTime)
    CountDownTimeView orderPayTime;
    @BindView(R.id.orderPayConfirm)
    Button orderPayConfirm;
    @BindView(R.id.tv_input_hint)
    TextView tvInputHint;
    @BindView(R.id.thirdPayMethod)
    PayMethodView thirdPayMethod;
    @BindView(R.id.storedValueView)
    StoredValueView storedValueView;

    /**
     * Order data passed in under the "successBean" extra. Most handlers dereference it without a
     * null check, so the activity needs this extra to work.
     */
    private ConfirmSuccessBean successBean;
    private PayOrderPresenter payOrderPresenter;
    private PayPresenter payPresenter;
    private LimitingDialog limitingDialog;
    private HintDialog hintDialog;


    /**
     * Set only by dealBalanceResult: true when the balance covers the whole order amount.
     */
    private boolean isBalanceEnough = false;
    private boolean isHasPayPassword = false;
    /**
     * Amount in yuan that the balance will pay, as a decimal string. It stays "0" until
     * dealBalanceResult runs, so ticking the balance box before then takes the user to the balance
     * screen.
     */
    private String needBalancePay = "0";
    private LoadingDialog loadingDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Base confirm-button label. dealConfirmContent appends the amount to it for balance and mixed
     * payment.
     */
    private String btContent = "确认支付";
    private boolean isOpenBalance = false;
    private int orderType;
    private StoredValueProxy storedValueProxy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that this activity handles back clicks itself; both the back button and
        // onBackPressed lead to showConfirmDialog.
        isCustomerDealBackClick(true);
        onCreate(savedInstanceState, R.layout.activity_pay, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // The wallet row is shown only when the stored flag enables balance payment; otherwise the
        // user can pick only a third-party channel or a card.
        Boolean isOpenBalance = SpManager.getInstance().getIsOpenBalance();
        if (isOpenBalance) {
            balanceLayout.setVisibility(View.VISIBLE);
        } else {
            balanceLayout.setVisibility(View.GONE);

        }

        loadingDialog = new LoadingDialog(this);
        title.setText("订单支付");
        payOrderPresenter = new PayOrderPresenter(this, this);
        payPresenter = new PayPresenter(this);
        balanceCheck.setOnCheckedChangeListener(this);
        orderPayTime.showDay(false);
        balancePayPassword.setOnTextInputListener(this);
        balancePayPassword.addTextChangedListener(this);
        thirdPayMethod.setPayMethodCheckListener(this);
        // Preselects the first third-party channel, so a third-party method is selected by default
        // when the screen opens.
        thirdPayMethod.setSelected(0);
        storedValueProxy = new StoredValueProxy(storedValueView);
        storedValueProxy.setOnCheckedListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        super.initData();
        // The cast assumes the extra was put as a ConfirmSuccessBean.
        successBean = (ConfirmSuccessBean) getIntent().getSerializableExtra("successBean");
        orderType=successBean.getOrderType();
        if (limitingDialog == null) {
            limitingDialog = new LimitingDialog(this);
        }
        needPay.setText(TextSizeUtils.getTransferStr("¥" + successBean.getAmount()));
        // Hands the order amount to the stored-value proxy so the card section can relate cards to
        // the amount due.
        storedValueProxy.setPayMoney(successBean.getAmount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no pay password has been confirmed yet, the balance box is cleared on every resume.
        // After returning from the password-setting screen, the user must tick it again, which
        // re-runs the getIsPay check.
        if (!isHasPayPassword) {
            balanceCheck.setChecked(false);
        }
        // Re-requests the remaining pay time on each resume; the reply reaches onGetOrderPayTime,
        // which restarts the countdown view.
        payOrderPresenter.getOrderPayTime(successBean.getOrderNo());
        BPSDK.getInstance().startTrack("pay_view");
        // On returning from an external payment app, this may offer a result query for the pending
        // trade.
        startCountDownDialog();
    }

    /**
     * 弹框倒计时
     */
    private void startCountDownDialog() {
        if (payOrderPresenter != null) {
            // The query dialog opens only when the presenter reports getIsYinLianPay, a trade
            // number was received through dealTradeNo, and the user did not cancel. Any dialog
            // already showing is dismissed first, so only one is open at a time.
            if (payOrderPresenter.getIsYinLianPay() && !StringUtils.isEmpty(tradeNo) && !payOrderPresenter.isCustomerCancel()) {
                // Copies tradeNo into a final local for the lambda. dismissThirdPayYinLianDialog
                // nulls the field, but the query still uses the number shown to the user.
                final String temp = tradeNo;
                if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
                    mThirdPayExceptionDialog.dismiss();
                }
                mThirdPayExceptionDialog = DialogUtils.getInstance().getThirdPayExceptionDialog(this);
                mThirdPayExceptionDialog.setListener(() -> payOrderPresenter.queryThirdPayResult(temp)).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BPSDK.getInstance().endTrack("pay_view");
    }

    @OnClick({R.id.ibt_back, R.id.balanceLayout, R.id.balanceForgetPassword, R.id.orderPayConfirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                showConfirmDialog();
                break;
            case R.id.balanceLayout:
                balanceCheck.setChecked(!balanceCheck.isChecked());
                break;
            case R.id.balanceForgetPassword:
                startActivity(new Intent(this, EditPayPasswordActivity.class), false);
                break;
            case R.id.orderPayConfirm:
                // At least one of balance, third-party or stored-value card must be chosen before
                // anything is sent.
                if(!balanceCheck.isChecked() && !thirdPayMethod.isSelected() && !storedValueProxy.isSelect()){
                    showToast("请选择支付方式");
                    return;
                }
                String orderNo = successBean.getOrderNo();
                if (balanceCheck.isChecked()) {
                    //使用余额
                    String password = balancePayPassword.getText().toString().trim();
                    // Full balance payment when the balance covers the order; otherwise it is
                    // mixed payment, which needs a third-party channel for the rest.
                    if (isBalanceEnough) {
                        //完全使用余额支付
                        checkUserInputPassword(password, Constants.PAYCHANNEL_BALANCE, orderNo);
                    } else {
                        //使用混合支付
                        if (!thirdPayMethod.isSelected()) {
                            showToast("余额不够呢,请选择第三方支付方式进行混合支付");
                            return;
                        } else {
                            // The balance is above zero, so the combined balance+Alipay or
                            // balance+WeChat channel is used. If the current channel matches
                            // neither constant, channel stays "" and is still sent.
                            if (isCurrentBalanceMoreZero()) {
                                //用了余额
                                String channel = "";
                                if (thirdPayMethod.getCurrentChannel().equals(Constants.PAYCHANNEL_ALIPAY))
                                    channel = Constants.PAYCHANNEL_BALANCE_ALIPAY;
                                else if (thirdPayMethod.getCurrentChannel().equals(Constants.PAYCHANNEL_WXPAY))
                                    channel = Constants.PAYCHANNEL_BALANCE_WXPAY;
                                checkUserInputPassword(password, channel, orderNo);
                            } else {
                                //没用余额
                                payOrderPresenter.dealBalancePayAndThirdPay("", thirdPayMethod.getCurrentChannel(), "0", orderNo, "");
                            }
                        }
                    }
                } else {
                    //没使用余额
                    if (thirdPayMethod.isSelected()) {
                        //没使用余额且使用第三方
                        payOrderPresenter.dealBalancePayAndThirdPay("", thirdPayMethod.getCurrentChannel(), "0", orderNo, "");
                    } else {
                        // Card payment sends balance amount "0" and the selected card number as
                        // the last argument.
                        if (storedValueProxy!=null && storedValueProxy.isSelect()){
                            payOrderPresenter.dealBalancePayAndThirdPay("", Constants.PAYCHANNEL_PET_CARD, "0", orderNo, storedValueProxy.getPetCard().getStrCardNo());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void checkUserInputPassword(String password, String thirdChannel, String orderNo) {
        // A password shorter than six characters is treated as not entered; no request is made.
        if (password.length() < 6) {
            showToast("请输入支付密码");
        } else {
            // Sends needBalancePay as the balance share, which dealBalanceResult set to either the
            // full order amount or the whole balance.
            payOrderPresenter.dealBalancePayAndThirdPay(password, thirdChannel, needBalancePay, orderNo, "");
        }
    }

    /**
     * Shows or hides the password row, makes the field focusable to match, and refreshes the
     * button text.
     */
    private void showPassword(boolean show) {
        balancePasswordLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        balancePayPassword.setFocusable(show);
        balancePayPassword.setFocusableInTouchMode(show);
        dealConfirmContent();
        // The soft-keyboard toggle runs 200 ms later, after the visibility and focus changes have
        // taken effect.
        new Handler().postDelayed(() -> balancePayPassword.showSoft(PayActivity.this, show), 200);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty field brings back the input hint and also hides any earlier error text; typing
        // hides the hint.
        if (charSequence != null && charSequence.length() > 0) {
            tvInputHint.setVisibility(View.GONE);
        } else {
            tvInputHint.setVisibility(View.VISIBLE);
            tv_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @SuppressLint("SetTextI18n")
    private void dealConfirmContent() {
        if (successBean != null) {
            String pay = successBean.getAmount() + "元";
            // Button text by choice: with WeChat selected and the amount "50.00" it reads the
            // WeChat label plus "50.00元". With nothing selected, it shows the card label plus the
            // amount if a card is chosen, else the bare label. Any case with balance ticked uses
            // the base label plus the amount.
            if (thirdPayMethod.isSelected() && !balanceCheck.isChecked()) {
                //第三方支付
                dealThirdConfirmContent(pay);
            } else if (!thirdPayMethod.isSelected() && !balanceCheck.isChecked()) {
                if (storedValueProxy!=null&&storedValueProxy.isSelect()){
                    orderPayConfirm.setText("储值卡支付"+pay);
                }else{
                    orderPayConfirm.setText(btContent);
                }
            } else {
                orderPayConfirm.setText(btContent + pay);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void dealThirdConfirmContent(String pay) {
        if (thirdPayMethod.getCurrentChannel().equals(Constants.PAYCHANNEL_WXPAY)) {
            orderPayConfirm.setText("微信支付" + pay);
        } else if (thirdPayMethod.getCurrentChannel().equals(Constants.PAYCHANNEL_ALIPAY)) {
            orderPayConfirm.setText("支付宝支付" + pay);
        }
    }

    /**
     * Gets the input method service once and caches it, then hides the keyboard for the password
     * field's window.
     */
    private void hideSoftInput() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(balancePayPassword.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes dialogs and stops the countdown so none of them outlive the activity; the
        // presenter is detached so later callbacks do not reach this view.
        hintLoadingDialog();
        if (payOrderPresenter != null) {
            payOrderPresenter.detachView();
        }
        if (orderPayTime != null) {
            orderPayTime.cancleTime();
        }
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        dismissThirdPayYinLianDialog();
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void hintLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onError(String msg) {
        hintLoadingDialog();
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(msg);
    }

    @Override
    public void onPayPwdError(String code, String msg) {
        hintLoadingDialog();
        PayLockDialog payLockDialog=new PayLockDialog(this,msg);
        payLockDialog.show();
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(msg);
    }

    private boolean isCurrentBalanceMoreZero() {
        // Converts yuan to cents and truncates to int, e.g. "30.00" gives 3000 (> 0), and "0.004"
        // gives 0, which counts as no balance.
        int balance = new BigDecimal(needBalancePay).multiply(new BigDecimal("100")).intValue();
        return balance > 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ticking balance deselects the stored-value card, since a card cannot be combined with
        // balance.
        if (isChecked) {
            if(storedValueProxy!=null){
                storedValueProxy.setSelect(false);
            }
            // With a positive balance, a cached password goes straight to password entry;
            // otherwise the server is asked through getIsPay. With a zero balance, the balance
            // screen opens and the password row stays hidden.
            if (isCurrentBalanceMoreZero()) {
                if (isHasPayPassword) {
                    showPassword(true);
                    dealThirdMethod();
                } else {
                        payPresenter.getIsPay(this);
                }
            } else {
                startActivity(new Intent(this, BalanceActivity.class), false);
                showPassword(false);
            }
            BPSDK.getInstance().track(this, "pay_wallet_click");
        } else {
            showPassword(false);
        }
    }

    private void dealThirdMethod() {
        // If the balance covers the whole order, the third-party selection is cleared, since no
        // mixed part remains.
        if (isBalanceEnough) {
            thirdPayMethod.reset();
        }
    }

    @Override
    public void onGetOrderPayTime(String time) {
        orderPayTime.setCountDownTime(time, this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void dealBalanceResult(String balance) {
        // Works out balance minus amount and tests the string for "-". Example: balance "30.00",
        // amount "50.00" gives "-20.00", so it is not enough and needBalancePay = "30.00". Balance
        // "80" gives "30.00", so it is enough and needBalancePay = "50.00".
        String subtract = new BigDecimal(balance).subtract(new BigDecimal(successBean.getAmount())).toString();
        tv_current_balance.setText("(当前余额：¥" + balance + "元)");
        if (subtract.contains("-")) {
            isBalanceEnough = false;
            needBalancePay = balance;
        } else {
            isBalanceEnough = true;
            needBalancePay = successBean.getAmount();
        }
        dealConfirmContent();
    }

    @Override
    public void dealPaySuccess(boolean isMixing) {
        // Clears the app-wide newcomer flag after any successful payment.
        App.getContext().isNewcomer = false;
        // A successful mixed payment does not leave the screen; it goes back to the query-dialog
        // path for the third-party part.
        if (isMixing) {//是否是混合支付
            startCountDownDialog();
        } else {
            //刷新购物车数量
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
            // Order type 8 opens the group-order result screen with the group number; any other
            // type opens the payment-success screen with the order number and picture.
            if (orderType==8){
                PayGroupActivity.start(this,successBean.getOrderGroupNo());
                finishAnimation();
            }else {
                PaySuccessActivity.start(this,successBean.getOrderNo(),successBean.getPicUrl(),0);
                finishAnimation();
            }
            dismissThirdPayYinLianDialog();
        }

    }

    @Override
    public void dealPayFail() {
        startCountDownDialog();
    }

    /**
     * Dialog that offers a result query for a pending trade; it is reused and replaced in
     * startCountDownDialog.
     */
    private ThirdPayExceptionDialog mThirdPayExceptionDialog;

    private void dismissThirdPayYinLianDialog() {
        // Clearing tradeNo stops startCountDownDialog from showing the query dialog again on later
        // resumes.
        tradeNo = null;
        if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
            mThirdPayExceptionDialog.dismiss();
            mThirdPayExceptionDialog = null;
        }
    }

    @Override
    public void onLimitingError() {
        // Shows the rate-limit dialog at most once at a time.
        if (limitingDialog != null && !limitingDialog.isShowing()) {
            limitingDialog.show();
        }
    }

    @Override
    public void onTimerFinished() {
    }

    @Override
    public void onComplete(String result) {
        hideSoftInput();
    }

    @Override
    public void getIsPay(boolean isHasPayPassword) {
        this.isHasPayPassword = isHasPayPassword;
        if (isHasPayPassword) {
            showPassword(true);
            dealThirdMethod();
        } else {
            Intent intent = new Intent(this, EditPayPasswordActivity.class);
            intent.putExtra("extra_setting", true);
            startActivity(intent, false);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCheck() {
        // Selecting a third-party channel deselects the stored-value card. If the balance alone
        // covers the order, it also unticks the balance box, leaving the third-party channel as
        // the only method.
        if(storedValueProxy!=null){
            storedValueProxy.setSelect(false);
        }
        dealConfirmContent();
        if (isBalanceEnough && balanceCheck.isChecked()) {
            balanceCheck.setChecked(false);
        }
        if (thirdPayMethod.getCurrentChannel().equals(Constants.PAYCHANNEL_WXPAY)) {
            BPSDK.getInstance().track(this, "pay_wechat_click");
        } else if (thirdPayMethod.getCurrentChannel().equals(Constants.PAYCHANNEL_ALIPAY)) {
            BPSDK.getInstance().track(this, "pay_alipay_click");
        }
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    /**
     * 显示返回dialog
     */
    private void showConfirmDialog() {
        // Strips one leading zero from the minute text: "05" becomes "5" and "00" becomes "0". A
        // result of "0" or empty compares <= "0", so the activity just finishes without asking.
        String minute = orderPayTime.getMinuteStr();
        if (minute != null && minute.startsWith("0")) {
            minute = minute.substring(1);
        }
        if (minute != null && minute.compareTo("0") <= 0) {
            finishAnimation();
        } else {
            Intent intent = null;
            if (successBean != null) {
                // Picks the order-details screen by delivery type 1, 2 or 3. Any other type leaves
                // intent null, which also finishes directly.
                switch (successBean.getDeliveryType()) {
                    case 1:
                        intent = new Intent(this, OrderDetailsExpressActivity.class);
                        break;
                    case 2:
                        intent = new Intent(this, OrderDetailsStoreDeliveryActivity.class);
                        break;
                    case 3:
                        intent = new Intent(this, OrderDetailsReachActivity.class);
                        break;
                }
            }
            if (intent == null || successBean == null) {
                finishAnimation();
            } else {
                hintDialog = DialogUtils.getInstance().getHintDialog(this, "您确定放弃支付吗？", "您的订单将在" + minute + "分钟后取消，请您尽快完成支付", "取消", "确定", "");
                hintDialog.setLeftColor(this.getResources().getColor(R.color.main_color));
                hintDialog.setRightColor(this.getResources().getColor(R.color.tv_color_999));
                // Effectively-final copy so the anonymous listener can use the chosen intent.
                Intent finalIntent = intent;
                hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
                    @Override
                    public void onLeftClickListener() {
                        hintDialog.dismiss();
                    }

                    @Override
                    public void onRightClickListener() {
                        // Confirming the abandon opens the order details for this order number and
                        // closes the payment screen.
                        finalIntent.putExtra("orderNo", successBean.getOrderNo());
                        startActivity(finalIntent);
                        BPSDK.getInstance().track(PayActivity.this, "安卓订单详情_放弃付款_确认点击");
                        finishAnimation();
                    }

                    @Override
                    public void onCentreClickListener() {
                    }
                });
                if (!hintDialog.isShowing())
                    hintDialog.show();
            }
        }
    }

    //交易流水号
    private String tradeNo;
    /**
     * Trade number from the presenter. startCountDownDialog needs it before it offers a result
     * query.
     */
    @Override
    public void dealTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public void dealPayUnknown(ThirdPayResultBean resultBean) {
        // For an unknown result, the success screen receives the trade status, the trade number
        // and the whole order bean, and this screen closes.
        PaySuccessActivity.start(this, resultBean.getTradeStatus(), resultBean.getTradeNo(), successBean);
        dismissThirdPayYinLianDialog();
        finishAnimation();
    }

    @Override
    public void onResult(boolean isChecked, PetCardEntity entity) {
        // Choosing a card clears both third-party and balance selection, so the card is the only
        // method; unchecking changes nothing here.
        if (isChecked){
            thirdPayMethod.reset();
            balanceCheck.setChecked(false);
            dealConfirmContent();
        }
    }
}
