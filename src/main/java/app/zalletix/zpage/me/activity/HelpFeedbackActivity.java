/*
 * Collects feedback text and an optional contact, refuses empty text, and posts them to
 * submitFeedBack; on success it shows the server's message and closes. The static showHintDialog
 * can be called from any activity. It opens a two-button hint dialog that offers to call
 * SERVICE_PHONE.
 */
package app.zalletix.zpage.me.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.customeview.dialog.HintDialog;

/**
 * Sends a feedback: its text and an optional contact.
 */
public class HelpFeedbackActivity extends BaseActivity {

    /** The service line that "contact us" calls. */
    public static final String SERVICE_PHONE = "4000000000";

    private EditText etContent;
    private EditText etContact;

    /**
     * Asks whether to call the service line; the right button dials it.
     */
    public static void showHintDialog(Activity activity) {
        HintDialog dialog = DialogUtils.getInstance().getHintDialog(activity, SERVICE_PHONE, "", "取消", "呼叫", null);
        // The listener captures the local dialog, so each button can dismiss the same instance it
        // belongs to.
        dialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener() {
                // The dialog is dismissed before dialling, so it is not left open behind the phone
                // screen.
                dialog.dismiss();
                UIHelper.startToPhone(activity, SERVICE_PHONE);
            }

            @Override
            public void onCentreClickListener() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_help_feedback, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etContent = findViewById(R.id.et_help_feedback_content);
        etContact = findViewById(R.id.et_help_feedback_contact);
        findViewById(R.id.btn_help_feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed first, so text made only of spaces counts as empty, and surrounding whitespace
        // is not sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The contact is optional: left blank, it is sent as an empty string.
        params.put("contact", etContact.getText().toString().trim());
        NetFactory.SERVICE_API.submitFeedBack(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String msg) {
                        showToast(msg);
                        finishAnimation();
                    }
                });
    }
}
