/*
 * Sets or changes the six-digit pay password, depending on whether one already exists.
 * PayPresenter reports this through getIsPay every time the screen resumes. The answer is kept in
 * hasPayPassword. It shows or hides the old-password row and the forgot link, sets the state text,
 * and decides whether save sends oldPassword. The forgot link opens EditPayPasswordActivity in
 * recovery mode.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.presenter.pay.PayPresenter;
import app.zalletix.presenter.pay.PayView;
import app.zalletix.remote.NetFactory;

/**
 * The pay password: set here the first time, later changed with the current one; a forgotten one
 * is reset in EditPayPasswordActivity.
 */
public class PayPasswordActivity extends BaseActivity implements PayView {

    private View llOld;
    private EditText etOld;
    private EditText etNew;
    private EditText etConfirm;
    private TextView tvState;
    private PayPresenter payPresenter;
    /**
     * False until getIsPay first answers, so a save made before then is sent without oldPassword.
     */
    private boolean hasPayPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_pay_password, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("支付密码");
        tvState = findViewById(R.id.tv_pay_password_state);
        llOld = findViewById(R.id.ll_pay_password_old);
        etOld = findViewById(R.id.et_pay_password_old);
        etNew = findViewById(R.id.et_pay_password_new);
        etConfirm = findViewById(R.id.et_pay_password_confirm);
        findViewById(R.id.btn_pay_password_save).setOnClickListener(v -> save());
        findViewById(R.id.tv_pay_password_forget).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditPayPasswordActivity.class);
            intent.putExtra("extra_setting", false);
            // extra_setting false selects the SMS-code recovery mode in EditPayPasswordActivity.
            startActivity(intent, false);
        });
        payPresenter = new PayPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume, so coming back after a recovery refreshes the form to match the
        // server.
        payPresenter.getIsPay(this);
    }

    private void save() {
        String password = etNew.getText().toString();
        // The whole entry must be exactly six digits; "12345" or "12345a" are refused.
        if (!password.matches("\\d{6}")) {
            showToast("支付密码为6位数字");
            return;
        }
        if (!password.equals(etConfirm.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        params.put("confirmPassword", etConfirm.getText().toString());
        if (hasPayPassword) {
            // Sent only when a password exists; otherwise the old field is hidden and its content
            // ignored.
            params.put("oldPassword", etOld.getText().toString());
        }
        NetFactory.SERVICE_API.setPayPassword(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String msg) {
                        showToast(msg);
                        finishAnimation();
                    }
                });
    }

    @Override
    public void getIsPay(boolean isHasPayPassword) {
        hasPayPassword = isHasPayPassword;
        // The old row, the forget link and the state text all follow this one flag, so they always
        // agree.
        llOld.setVisibility(isHasPayPassword ? View.VISIBLE : View.GONE);
        tvState.setText(isHasPayPassword ? "修改支付密码" : "设置支付密码");
        findViewById(R.id.tv_pay_password_forget).setVisibility(isHasPayPassword ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    /**
     * A failed query only hides the loading; msg is not shown, and the form keeps its last state.
     */
    @Override
    public void onError(String msg) {
        hintLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payPresenter.detachView();
    }
}
