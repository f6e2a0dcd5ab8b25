/*
 * Informational dialog whose only wired control, tvLearn, dismisses it; outside cancelling is
 * enabled and the background is dimmed. onStart sets the window width to the first element of
 * ScreenUtils.getScreen minus 60 dp, with content-wrapping height, centred.
 */
package app.zalletix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.zalletix.R;
import app.zalletix.common.utils.DisplayUtils;
import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.quanqiuwa.bussinessutils.utils.ScreenUtils;

public final class WeightRetreatDialog extends BaseDialog {

    private final View contentView;

    public WeightRetreatDialog(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.weight_retreat_dialog, null);
        this.setContent(contentView)
                .setOutsideCancel(true)
                .setDimAmount(0.6f);

        // tvLearn is looked up in the inflated content, so the layout must contain that id or this
        // call throws a NullPointerException.
        contentView.findViewById(R.id.tvLearn).setOnClickListener(v -> this.dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 设置宽度
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreen(this.getContext())[0] - DisplayUtils.dpToPx(60.0F);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }
}
