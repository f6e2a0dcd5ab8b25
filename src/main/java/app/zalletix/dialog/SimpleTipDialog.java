/*
 * Configurable confirmation dialog with an optional title, a message, and cancel and confirm
 * buttons, all driven by one SimpleTipDialogParams object. Builder fills that object and build
 * passes it to the constructor, which inflates the layout and calls bindViews. Visibility and
 * texts are read once in bindViews, while the callbacks, viewClickCancel and keyCancel are read
 * from params at the moment of each click or key press.
 */
package app.zalletix.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.entity.resulte.SimpleTipDialogParams;
import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.quanqiuwa.bussinessutils.utils.ScreenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SimpleTipDialog extends BaseDialog {

    private final View contentView;
    private final SimpleTipDialogParams params;

    /**
     * Static accessor the anonymous listeners below use to reach params through the outer
     * instance.
     */
    public static final SimpleTipDialogParams getParams(SimpleTipDialog dialog) {
        return dialog.params;
    }

    public SimpleTipDialog(Context context, SimpleTipDialogParams params) {
        super(context);
        this.params = params;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_simple_tip, null);
        // Outside-touch cancelling is read from params only here, so changing params after
        // construction does not change it.
        this.setContent(contentView)
                .setOutsideCancel(this.params.getOutSideTouchCancel())
                .setDimAmount(0.6f);
        this.bindViews();
    }

    private void bindViews() {
        ((TextView) contentView.findViewById(R.id.title)).setVisibility(this.params.getShowTitle() ? View.VISIBLE : View.GONE);
        ((TextView) contentView.findViewById(R.id.title)).setText(this.params.getTitleContent());
        ((TextView) contentView.findViewById(R.id.content)).setText(this.params.getTipContent());
        Button cancelView = (Button) this.contentView.findViewById(app.openroad.guan.R.id.cancel);
        // A hidden button still receives its text and click listener; only its visibility changes.
        if (!this.params.getShowCancel()) {
            cancelView.setVisibility(View.GONE);
        }

        cancelView.setText(this.params.getCancelContent());
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The callback runs before the dismiss check, so it is invoked while the dialog is
                // still open and may dismiss it itself; a null callback is skipped.
                Function1<SimpleTipDialog, Unit> contentTextView = SimpleTipDialog.getParams(SimpleTipDialog.this).getCancelCallback();
                if (contentTextView != null) {
                    Unit result = contentTextView.invoke(SimpleTipDialog.this);
                }

                // With viewClickCancel false the button only runs its callback and the dialog
                // stays open until other code dismisses it.
                if (SimpleTipDialog.getParams(SimpleTipDialog.this).getViewClickCancel()) {
                    SimpleTipDialog.this.dismiss();
                }

            }
        });
        Button confirmView = (Button) this.contentView.findViewById(app.openroad.guan.R.id.confirm);
        if (!this.params.getShowConfirm()) {
            confirmView.setVisibility(View.GONE);
        }

        confirmView.setText(this.params.getConfirmContent());
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same order as the cancel button: the confirm callback first, then dismiss only
                // when viewClickCancel is true.
                Function1<SimpleTipDialog, Unit> contentTextView = SimpleTipDialog.getParams(SimpleTipDialog.this).getConfirmCallback();
                if (contentTextView != null) {
                    Unit result = contentTextView.invoke(SimpleTipDialog.this);
                }

                if (SimpleTipDialog.getParams(SimpleTipDialog.this).getViewClickCancel()) {
                    SimpleTipDialog.this.dismiss();
                }

            }
        });
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Consumes the back key while keyCancel is off, so only then the back key does not
                // close the dialog. Every other case falls through to the default key handling.
                return keyCode == KeyEvent.KEYCODE_BACK && !SimpleTipDialog.getParams(SimpleTipDialog.this).getKeyCancel();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window is the first element from ScreenUtils.getScreen minus dpToPx(100) wide,
            // wraps its content height (-2) and is centred (17).
            attributes.width = ScreenUtils.getScreen(this.getContext())[0] - DisplayUtils.dpToPx(100.0F);
            attributes.height = -2;
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }

    }

    /**
     * Fluent builder in which each setter mutates one shared params object and returns this. build
     * hands that same object to the dialog, so setters called after build still change what the
     * built dialog reads at click time, and dialogs built twice from one Builder share params.
     */
    public static class Builder {

        private final SimpleTipDialogParams params;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            // Starting values for every option, passed positionally to the params constructor, so
            // their order must match its parameter list; each setter below overwrites one of them.
            this.params = new SimpleTipDialogParams("", "温馨提示", true, "取消", null, true, "确认", null, false, true, true, true);
        }

        public final SimpleTipDialog.Builder showTitle(boolean showTitle) {
            this.params.setShowTitle(showTitle);
            return this;
        }

        public final SimpleTipDialog.Builder showCancel(boolean showCancel) {
            this.params.setShowCancel(showCancel);
            return this;
        }

        public final SimpleTipDialog.Builder showConfirm(boolean showConfirm) {
            this.params.setShowConfirm(showConfirm);
            return this;
        }

        public final SimpleTipDialog.Builder tipContent(String tip) {
            this.params.setTipContent(tip);
            return this;
        }

        public final SimpleTipDialog.Builder cancelContent(String cancel) {
            this.params.setCancelContent(cancel);
            return this;
        }

        public final SimpleTipDialog.Builder confirmContent(String confirm) {
            this.params.setConfirmContent(confirm);
            return this;
        }

        public final SimpleTipDialog.Builder cancelCallback(Function1<? super SimpleTipDialog, Unit> cancelCallback) {
            this.params.setCancelCallback(cancelCallback);
            return this;
        }

        public final SimpleTipDialog.Builder confirmCallback(Function1<? super SimpleTipDialog, Unit> confirmCallback) {
            this.params.setConfirmCallback(confirmCallback);
            return this;
        }

        public final SimpleTipDialog.Builder titleContent(String title) {
            this.params.setTitleContent(title);
            return this;
        }

        public final SimpleTipDialog.Builder outSideTouchCancel(boolean cancel) {
            this.params.setOutSideTouchCancel(cancel);
            return this;
        }

        public final SimpleTipDialog.Builder viewClickCancel(boolean cancel) {
            this.params.setViewClickCancel(cancel);
            return this;
        }

        public final SimpleTipDialog.Builder keyCancel(boolean cancel) {
            this.params.setKeyCancel(cancel);
            return this;
        }

        public final SimpleTipDialog build() {
            return new SimpleTipDialog(context, params);
        }

    }
}
