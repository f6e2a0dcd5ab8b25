package app.zalletix.view.customeview.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

/**
 * The app's message box: a title, a message, room for more content, and a cancel and a confirm
 * button (a button without a name is hidden). Cancel closes it; confirm calls onConfirm, which
 * closes it unless a subclass does more.
 */
public class BaseDialog extends app.quanqiuwa.bussinessutils.base.BaseDialog {

    protected final TextView titleView;
    protected final TextView messageView;
    protected final LinearLayout contentLayout;
    protected final TextView cancelView;
    protected final TextView confirmView;

    public BaseDialog(Context context) {
        super(context);
        contentView(R.layout.dialog_message_box);
        canceledOnTouchOutside(true).dimAmount(0.6f);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = findViewById(R.id.message_box_title);
        messageView = findViewById(R.id.message_box_message);
        contentLayout = findViewById(R.id.message_box_content);
        cancelView = findViewById(R.id.message_box_cancel);
        confirmView = findViewById(R.id.message_box_confirm);
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> onConfirm());
    }

    /**
     * Sets the texts; a null or empty one hides its view.
     */
    protected void setTexts(String title, String message, String cancel, String confirm) {
        show(titleView, title);
        show(messageView, message);
        show(cancelView, cancel);
        show(confirmView, confirm);
    }

    protected void onConfirm() {
        dismiss();
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
