/*
 * Checks a withdrawal amount typed into a MoneyEditView against the commission balance, and sets
 * the withdraw button and an over-balance hint to match. initView registers the fragment as the
 * field's custom text watcher. Each edit then calls onTextChanged, which reruns constraintEdit on
 * the whole current text. The button is enabled only for a positive amount no larger than
 * commission.
 */
package app.zalletix.zpage.me.fragment;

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
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

public class WithDrawBalanceFragment extends BaseFragment  implements View.OnClickListener, MoneyEditView.TextWatcherCustom {

    @BindView(R.id.et_amount)
    MoneyEditView et_amount;

    @BindView(R.id.btn_withdraw)
    Button btn_withdraw;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Upper bound that constraintEdit compares the typed amount against; an amount equal to it is
     * still accepted.
     */
    private double commission = 0; //可提现余额
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_withdraw_balance, false,true);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Without this registration onTextChanged never fires, and the button keeps whatever state
        // the layout gave it.
        et_amount.setTextWatcherCustomListener(this);
    }

    @Override
    public void onRefresh() {

    }

    private void constraintEdit() {//限制逻辑
        String strMoney = et_amount.getText().toString();
        // The hint is hidden first on every pass, so it shows only while the latest amount exceeds
        // the balance.
        tv_hint.setVisibility(View.GONE);

        if (StringUtils.isEmpty(strMoney)){
            btn_withdraw.setEnabled(false);
        }else {
            double money = Double.parseDouble(strMoney);
            // Text such as "0.00" parses to 0, which keeps the button disabled without showing the
            // hint.
            if (money == 0){
                btn_withdraw.setEnabled(false);
            }else {
                // The comparison is strict: with commission 50, typing 50 enables the button,
                // while 50.01 disables it and shows tv_hint.
                if (money > commission){
                    btn_withdraw.setEnabled(false);
                    tv_hint.setVisibility(View.VISIBLE);
                }else {
                    btn_withdraw.setEnabled(true);
                }
            }
        }

    }

    @OnClick({R.id.tv_withdraw, R.id.btn_withdraw})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_withdraw:
                break;
            case R.id.btn_withdraw://提现
                break;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Revalidates on every change, including deletions down to an empty field.
        constraintEdit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
