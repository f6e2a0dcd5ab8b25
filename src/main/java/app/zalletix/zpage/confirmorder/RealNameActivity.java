/*
 * Collects a name and an ID number, checks both when the save button is tapped, and sends them to
 * addRealName. The screen shows a toast and closes only after the server reports success. A failed
 * check shows a toast and sends nothing.
 */
package app.zalletix.zpage.confirmorder;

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
 * 添加实名信息: saves a name with its ID number for goods that need the buyer's real name.
 */
public class RealNameActivity extends BaseActivity {

    private EditText etName;
    private EditText etCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_real_name, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("添加实名信息");
        etName = findViewById(R.id.et_real_name);
        etCard = findViewById(R.id.et_real_card);
        // Both fields must be bound before this listener can fire, because save reads them
        // directly.
        findViewById(R.id.tv_real_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimming makes a name made only of spaces count as empty, so the empty check below
        // rejects it.
        String name = etName.getText().toString().trim();
        String card = etCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // 18 characters: 17 digits and a digit or X
        if (!card.matches("\\d{17}[\\dXx]")) {
            showToast("请输入正确的身份证号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // Upper-casing sends a last character typed as lowercase x as X, so the server always
        // receives one form of the check character.
        params.put("idCardNo", card.toUpperCase());
        NetFactory.SERVICE_API.addRealName(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String id) {
                        showToast("保存成功");
                        // This is the only place the screen closes after saving, so the entered
                        // values stay on screen until the server has answered with success.
                        finishAnimation();
                    }
                });
    }
}
