/*
 * Reads the holder, bank and card number from three fields and refuses to send while any of them
 * is empty. Otherwise it posts them to bindBankCard, and on success shows the server's message and
 * closes.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.remote.NetFactory;

/**
 * Binds the bank card that commission is paid out to: holder, bank and card number.
 */
public class BindBankCardActivity extends BaseActivity {

    private EditText etName;
    private EditText etBank;
    private EditText etCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_bind_bank_card, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("绑定银行卡");
        etName = findViewById(R.id.et_bind_bank_card_name);
        etBank = findViewById(R.id.et_bind_bank_card_bank);
        etCardNo = findViewById(R.id.et_bind_bank_card_no);
        findViewById(R.id.btn_bind_bank_card_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Name and bank are only trimmed, so spaces inside them are kept.
        String name = etName.getText().toString().trim();
        String bank = etBank.getText().toString().trim();
        // Every space is removed, not just the outer ones, so a number typed in groups such as
        // "6222 0200 1234" is sent as "622202001234".
        String cardNo = etCardNo.getText().toString().replace(" ", "");
        // The check runs on the cleaned values, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bank) || TextUtils.isEmpty(cardNo)) {
            showToast("请填写完整的银行卡信息");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("holderName", name);
        params.put("bankName", bank);
        params.put("cardNo", cardNo);
        NetFactory.SERVICE_API.bindBankCard(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String msg) {
                        showToast(msg);
                        finishAnimation();
                    }
                });
    }
}
