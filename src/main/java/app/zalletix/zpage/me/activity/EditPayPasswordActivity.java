/*
 * Sets a six-digit pay password in one of two modes, chosen by the "extra_setting" extra. In
 * setting mode the code row is hidden and only the two entries are sent. In the other mode the
 * user requests an SMS code for the logged-in user's phone, and that code is sent too. Both modes
 * check the format and the match locally before posting to setPayPassword, then show the server's
 * message and close on success.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Sets the pay password. Extra "extra_setting" true: the first one, typed twice; false (forgotten):
 * after an SMS code sent to the account's phone.
 */
public class EditPayPasswordActivity extends BaseActivity {

    /** The code request's type: the pay password. */
    private static final int SMS_TYPE_PAY_PASSWORD = 4;

    /**
     * Read once in initView; it picks the title, whether the code row shows, and whether save adds
     * the code.
     */
    private boolean isSetting;
    private EditText etCode;
    private EditText etNew;
    private EditText etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_edit_pay_password, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to false, so an intent without the extra opens the recovery mode.
        isSetting = getIntent().getBooleanExtra("extra_setting", false);
        ((TextView) findViewById(R.id.tv_title)).setText(isSetting ? "设置支付密码" : "找回支付密码");
        etCode = findViewById(R.id.et_edit_pay_password_code);
        etNew = findViewById(R.id.et_edit_pay_password_new);
        etConfirm = findViewById(R.id.et_edit_pay_password_confirm);
        findViewById(R.id.ll_edit_pay_password_code).setVisibility(isSetting ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_edit_pay_password_send).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_edit_pay_password_save).setOnClickListener(v -> save());
    }

    private String phone() {
        // Returns null when LoginManager holds no user info.
        return LoginManager.getInstance().getUserInfo() == null ? null : LoginManager.getInstance().getUserInfo().getPhone();
    }

    private void sendCode() {
        NetFactory.SERVICE_API.getMsgCode(phone(), SMS_TYPE_PAY_PASSWORD)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String msg) {
                        showToast(msg);
                    }
                });
    }

    private void save() {
        String password = etNew.getText().toString();
        // matches requires the whole string to be exactly six digits, so "12345" and "12345a" are
        // both refused.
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
        // The confirmation is sent as well; by this point it equals password.
        params.put("confirmPassword", etConfirm.getText().toString());
        if (!isSetting) {
            // In setting mode the code field is hidden and left out of the request.
            params.put("code", etCode.getText().toString().trim());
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
}
