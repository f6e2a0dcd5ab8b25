/*
 * Loads the withdraw limits, balance figures, fee rate and bound WeChat nickname once in initData
 * and keeps them as BigDecimal fields. constraintEdit checks the typed amount again on every text
 * change and channel switch. The channel is read from the radio buttons each time, not stored. A
 * withdrawal posts the amount, rounded to two places, and the channel to applyWithDraw, then opens
 * the result page and finishes. Binding WeChat runs Umeng's WeChat sign-in and posts the openid
 * and name to bindWithDrawWx.
 */
package app.zalletix.zpage.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.model.javabean.WithDrawInfoVo;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.controls.MoneyEditView;

/**
 * 佣金提现: withdraws commission to the balance, a bank card, Alipay or WeChat. The amount must lie
 * between the server's minimum and maximum and within the commission one can withdraw; leaving
 * the app costs the server's rate, and the page shows what arrives. WeChat needs the receiving
 * WeChat account, chosen through WeChat sign-in.
 */
public class WithDrawActivity extends BaseActivity implements MoneyEditView.TextWatcherCustom {

    /**
     * Sent as the channel parameter and passed to the result page.
     */
    public static final String CHANNEL_BALANCE = "balance";
    public static final String CHANNEL_BANK = "bank";
    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WX = "wx";

    TextView tv_title;
    LinearLayout ll_real;
    TextView tv_arrive_type;
    TextView tv_ratetip;
    TextView tv_rate;
    TextView tv_real_num;
    MoneyEditView et_amount;
    TextView tv_record;
    Button btn_withdraw;
    TextView tvCanWithdraw;
    TextView tvWaitSettle;
    TextView tvIngCom;
    TextView tv_all;
    RadioGroup radio_group;
    RadioButton rb_balance;
    RadioButton rb_bank;
    RadioButton rb_alipay;
    RadioButton rbWx;
    ConstraintLayout constraintWx;
    TextView wxAccount;
    TextView wxCut;

    /**
     * All four stay zero until getWithDrawInfo answers. While maxAmount is zero every positive
     * amount fails the maximum check, so the button stays off until the data arrives.
     */
    private BigDecimal canWithdraw = BigDecimal.ZERO;
    private BigDecimal minAmount = BigDecimal.ZERO;
    private BigDecimal maxAmount = BigDecimal.ZERO;
    private BigDecimal rate = BigDecimal.ZERO;
    /**
     * Null until loaded or bound. While it is empty, WeChat withdrawals are refused and the
     * account row asks the user to bind.
     */
    private String wxNickName;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithDrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_commission_withdraw, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("佣金提现");
        et_amount.setTextWatcherCustomListener(this);
        // Checked before the group listener is set, so no callback fires; the showChannel call at
        // the end draws the first state.
        rb_balance.setChecked(true);
        radio_group.setOnCheckedChangeListener((group, checkedId) -> showChannel());
        tv_all.setOnClickListener(v -> {
            // Fills the smaller of the withdrawable commission and the maximum, cut down to the
            // fen: 123.456 with a maximum of 5000 gives 123.45, and zero or less clears the field.
            // The minimum is not applied here, so constraintEdit may still flag the value.
            BigDecimal all = canWithdraw.min(maxAmount);
            et_amount.setText(all.signum() > 0 ? all.setScale(2, RoundingMode.DOWN).toPlainString() : "");
            et_amount.setSelection(et_amount.getText().length());
        });
        tv_record.setOnClickListener(v -> WithDrawRecordActivity.start(this));
        btn_withdraw.setOnClickListener(v -> withdraw());
        showChannel();
    }

    @Override
    public void initData() {
        super.initData();
        NetFactory.SERVICE_API.getWithDrawInfo()
                .subscribe(new DialogObserver<WithDrawInfoVo>(this) {
                    @Override
                    public void onSuccess(WithDrawInfoVo model) {
                        canWithdraw = amount(model.getCanWithdraw());
                        minAmount = amount(model.getMinAmount());
                        maxAmount = amount(model.getMaxAmount());
                        rate = amount(model.getRate());
                        wxNickName = model.getWxNickName();
                        tvCanWithdraw.setText(money(canWithdraw));
                        tvWaitSettle.setText(money(amount(model.getWaitSettle())));
                        tvIngCom.setText(money(amount(model.getIngCommission())));
                        // Redraws with the loaded values; showChannel also reruns the amount
                        // checks.
                        showChannel();
                    }
                });
    }

    private static BigDecimal amount(String text) {
        try {
            // Trims first; empty, null or unparsable text gives zero instead of an exception.
            return TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal amount) {
        // HALF_UP, used both for display and for the amount sent.
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String channel() {
        // Checked in the order bank, Alipay, WeChat; anything else, including no button checked,
        // counts as balance.
        if (rb_bank.isChecked()) {
            return CHANNEL_BANK;
        } else if (rb_alipay.isChecked()) {
            return CHANNEL_ALIPAY;
        } else if (rbWx.isChecked()) {
            return CHANNEL_WX;
        }
        return CHANNEL_BALANCE;
    }

    /**
     * The rows of the chosen channel: the WeChat account for WeChat, the fee and what arrives for
     * any channel out of the app.
     */
    private void showChannel() {
        boolean toBalance = CHANNEL_BALANCE.equals(channel());
        constraintWx.setVisibility(CHANNEL_WX.equals(channel()) ? View.VISIBLE : View.GONE);
        // Shows the bind prompt while no nickname is known; the change link appears only once
        // there is one.
        wxAccount.setText(TextUtils.isEmpty(wxNickName) ? "绑定微信账号" : wxNickName);
        wxCut.setVisibility(TextUtils.isEmpty(wxNickName) ? View.GONE : View.VISIBLE);
        // Balance withdrawals hide the fee and arrival rows and arrive at once.
        ll_real.setVisibility(toBalance ? View.GONE : View.VISIBLE);
        tv_arrive_type.setText(toBalance ? "实时到账" : "预计7个工作日到账");
        constraintEdit();
    }

    /**
     * The fee of an amount out of the app, rounded up to the fen.
     */
    private BigDecimal fee(BigDecimal amount) {
        // Balance is free; any other channel's fee rounds up, so 100.01 at rate 0.006 gives
        // 0.60006 and is charged as 0.61.
        return CHANNEL_BALANCE.equals(channel()) ? BigDecimal.ZERO
                : amount.multiply(rate).setScale(2, RoundingMode.UP);
    }

    /**
     * Checks the amount against the minimum, the maximum and the commission one can withdraw, in
     * that order; the first rule broken is told in tv_ratetip and the button stays off.
     */
    private void constraintEdit() {
        String text = et_amount.getText() == null ? "" : et_amount.getText().toString();
        // The rate is shown as a percent with trailing zeros dropped: 0.006 reads 手续费率0.6%.
        String rateTip = CHANNEL_BALANCE.equals(channel()) ? "提现到余额不收手续费"
                : "手续费率" + rate.multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%";
        BigDecimal money = amount(text);
        String hint = null;
        // Zero, empty or unparsable input raises no hint but still leaves the button off.
        if (money.signum() > 0) {
            // With minimum 10, maximum 5000 and 300 withdrawable, 5 fails the minimum, and 400
            // passes the maximum but fails the withdrawable check.
            if (money.compareTo(minAmount) < 0) {
                hint = "单次提现不能少于¥" + money(minAmount);
            } else if (money.compareTo(maxAmount) > 0) {
                hint = "单次提现不能超过¥" + money(maxAmount);
            } else if (money.compareTo(canWithdraw) > 0) {
                hint = "输入金额超过可提现佣金";
            }
        }
        tv_ratetip.setText(hint == null ? rateTip : hint);
        tv_ratetip.setTextColor(getResources().getColor(hint == null ? R.color.tv_color_999 : R.color.main_color));
        btn_withdraw.setEnabled(money.signum() > 0 && hint == null);
        BigDecimal fee = fee(money);
        tv_rate.setText("¥" + money(fee));
        // What arrives is the amount less the fee, floored at zero: 100.01 less 0.61 shows ¥99.40.
        tv_real_num.setText("¥" + money(money.subtract(fee).max(BigDecimal.ZERO)));
    }

    private void withdraw() {
        String channel = channel();
        // Only WeChat needs a bound account; the amount is not checked again here, since the
        // button is enabled only when constraintEdit found no hint.
        if (CHANNEL_WX.equals(channel) && TextUtils.isEmpty(wxNickName)) {
            showToast("请先绑定微信账号");
            return;
        }
        // Parsed again from the field and rounded half up, so 12.345 is sent as "12.35".
        String amount = money(amount(et_amount.getText().toString()));
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("channel", channel);
        NetFactory.SERVICE_API.applyWithDraw(params)
                .subscribe(new DialogObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer applyId) {
                        WithDrawResultActivity.start(WithDrawActivity.this, amount, channel);
                        // The returned apply id is not used; the page closes after opening the
                        // result.
                        finishAnimation();
                    }
                });
    }

    /**
     * wxAccount and wxCut: choose the WeChat account that receives withdrawals by signing in with
     * WeChat.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wxAccount:
            case R.id.wxCut:
                UMShareAPI shareAPI = UMShareAPI.get(this);
                // If WeChat is not installed, the sign-in is never attempted.
                if (!shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showToast("请先安装微信");
                    return;
                }
                shareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
                        // Takes the openid and name keys from the Umeng result map; nothing is
                        // kept locally until the server accepts the binding.
                        bindWx(map.get("openid"), map.get("name"));
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                        showToast("微信授权失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia, int action) {
                        showToast("取消微信授权");
                    }
                });
                break;
        }
    }

    private void bindWx(String openId, String nickName) {
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("nickName", nickName);
        NetFactory.SERVICE_API.bindWithDrawWx(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String model) {
                        // The nickname is kept only on success, and showChannel redraws the
                        // account row with it.
                        wxNickName = nickName;
                        showChannel();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke checks the amount again and recomputes the fee and the amount that
        // arrives.
        constraintEdit();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
