package app.zalletix.view.customeview.dialog;

import android.app.Dialog;
import android.content.Context;

import app.zalletix.R;

/**
 * The loading dialog of BaseLazyFragment when its host is no BaseActivity: a spinner, like
 * LoadingDialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.core_LoadingDialog);
        setContentView(R.layout.core_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
