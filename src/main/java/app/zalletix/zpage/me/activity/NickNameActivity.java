/*
 * Takes a non-empty nickname, trims it and posts it to updateNickName. On success it shows the
 * server's message and sets RESULT_OK with the name before closing, so a caller that started this
 * screen for a result gets the new value.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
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
 * Changes the nickname on the server; the result intent carries it as "nick_name".
 */
public class NickNameActivity extends BaseActivity {

    private EditText etNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_nick_name, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("修改昵称");
        etNickName = findViewById(R.id.et_nick_name);
        findViewById(R.id.btn_nick_name_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed, so leading and trailing spaces are neither stored nor counted; blank input is
        // refused below.
        String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", nickName);
        NetFactory.SERVICE_API.updateNickName(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String msg) {
                        showToast(msg);
                        Intent data = new Intent();
                        // The returned name is the same trimmed value that was sent, so caller and
                        // server agree.
                        data.putExtra("nick_name", nickName);
                        // The result is set before finishAnimation; it must be in place before the
                        // activity finishes to reach the caller.
                        setResult(RESULT_OK, data);
                        finishAnimation();
                    }
                });
    }
}
