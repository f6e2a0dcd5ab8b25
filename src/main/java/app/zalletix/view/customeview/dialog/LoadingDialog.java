package app.zalletix.view.customeview.dialog;

import android.app.Dialog;
import android.content.Context;

import app.zalletix.R;

/**
 * A small spinner dialog shown while a request runs. Back closes it; a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.core_LoadingDialog);
        setContentView(R.layout.core_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
