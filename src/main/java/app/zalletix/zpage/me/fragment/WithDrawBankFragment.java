/*
 * Validates a bank-card withdrawal amount as it is typed and shows a converted figure beside it.
 * initView makes the fragment the MoneyEditView text watcher, so every edit reaches
 * constraintEdit. That method checks the amount against minAmount, maxAmount and commission,
 * writes the matching message into tv_hint, and enables btn_withdraw only when all checks pass. It
 * also writes 0.8 times the amount, floored to two decimals, into tv_conversion. Clicking
 * rl_bank_card opens BankCardInfoActivity.
 */
package app.zalletix.zpage.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.view.controls.MoneyEditView;
import app.zalletix.zpage.me.activity.BankCardInfoActivity;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class WithDrawBankFragment extends BaseFragment implements View.OnClickListener, MoneyEditView.TextWatcherCustom {

    @BindView(R.id.et_amount)
    MoneyEditView et_amount;

    @BindView(R.id.tv_withdraw)
    TextView tv_withdraw;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.tv_conversion)
    TextView tv_conversion;

    @BindView(R.id.btn_withdraw)
    Button btn_withdraw;

    /**
     * Balance cap, checked after the min and max limits, so its message appears only when both
     * limits pass.
     */
    private double commission = 0; //可提现余额
    /**
     * Lower and upper limits for one withdrawal; both appear in hint messages formatted through
     * df.
     */
    private double minAmount = 0;//最小提现金额
    private double maxAmount = 0;//最大提现金额
    /**
     * The pattern "0.00" always prints two decimals, so a limit of 100 appears as "100.00" in the
     * messages.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_withdraw_bank, false,true);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // This registration is what routes every edit into constraintEdit.
        et_amount.setTextWatcherCustomListener(this);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The checks run in the order minimum, maximum, then balance. Only the first rule that fails
     * writes tv_hint, which is cleared when all rules pass, and empty or zero input keeps the button off.
     */
    private void constraintEdit() {
        String strMoney = et_amount.getText().toString();
        if (StringUtils.isEmpty(strMoney)){
            btn_withdraw.setEnabled(false);
            // Clears the converted figure when the field is emptied; tv_hint keeps its last
            // message in this branch.
            tv_conversion.setText("");
        }else {
            double money = Double.parseDouble(strMoney);
            // Zero leaves tv_hint unchanged, but the conversion below still runs and shows "0".
            if (money == 0){
                btn_withdraw.setEnabled(false);
            }else {
                // With minAmount 100 and maxAmount 5000, typing 50 shows the message ending in
                // ¥100.00, and typing 6000 shows the one ending in ¥5000.00.
                if (money < minAmount){
                    tv_hint.setText("单次提现不能少于¥"+df.format(minAmount));
                    btn_withdraw.setEnabled(false);
                }else if (money > maxAmount){
                    tv_hint.setText("单次提现不能超过¥"+df.format(maxAmount));
                    btn_withdraw.setEnabled(false);
                }else if (money > commission){
                    tv_hint.setText("输入金额超过可提现余额");
                    btn_withdraw.setEnabled(false);
                }else {
                    tv_hint.setText("");
                    btn_withdraw.setEnabled(true);
                }
            }
            if (!"".equals(strMoney)) {
                // Built from the typed string rather than the parsed double, so the multiplication
                // is exact decimal arithmetic.
                BigDecimal bigDecimal = new BigDecimal(strMoney);
                BigDecimal bigDecimalNew = bigDecimal.multiply(new BigDecimal("0.8"));
                DecimalFormat formater = new DecimalFormat();
                formater.setMaximumFractionDigits(2);
                formater.setGroupingSize(0);
                // FLOOR truncates instead of rounding: "12.37" times 0.8 is 9.896, shown as "9.89"
                // rather than "9.90".
                formater.setRoundingMode(RoundingMode.FLOOR);
                tv_conversion.setText(formater.format(bigDecimalNew));
            }else {
                tv_conversion.setText("");
            }
        }
    }


    @OnClick({R.id.btn_withdraw, R.id.tv_withdraw, R.id.rl_bank_card})
    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_withdraw://提现
                    break;
                case R.id.tv_withdraw:
                    break;
                case R.id.rl_bank_card://银行卡信息
                    Intent intent = new Intent(getContext(), BankCardInfoActivity.class);
                    startActivity(intent,false);
                    break;
            }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs the full check and the conversion on each change, so tv_conversion tracks the field
        // keystroke by keystroke.
        constraintEdit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
