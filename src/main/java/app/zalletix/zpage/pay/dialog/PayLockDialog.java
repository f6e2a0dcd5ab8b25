/*
 * Builds a full-width, wrap-height dialog that shows the server's message and offers two actions.
 * Retry only closes the dialog. Forget password closes it and opens EditPayPasswordActivity from
 * the given context.
 */
package app.zalletix.zpage.pay.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.zpage.me.activity.EditPayPasswordActivity;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

/**
 * Tells that the pay password was refused, with the server's message: try again, or reset the
 * password.
 */
public class PayLockDialog extends BaseDialog {

    public PayLockDialog(Context context, String msg) {
        super(context);
        contentView(R.layout.dialog_pay_lock);
        layoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // Taps outside the dialog do not dismiss it, which leaves the choice to its buttons.
        canceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_pay_lock_msg)).setText(msg);
        findViewById(R.id.tv_pay_lock_retry).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pay_lock_forget).setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, EditPayPasswordActivity.class));
        });
    }
}
