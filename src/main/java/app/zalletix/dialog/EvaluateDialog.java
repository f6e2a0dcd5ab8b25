package app.zalletix.dialog;

import android.content.Context;

import app.zalletix.view.customeview.dialog.BaseDialog;

/**
 * Asks the user to rate the app.
 */
public class EvaluateDialog extends BaseDialog {

    public EvaluateDialog(Context context) {
        super(context);
        setTexts("评价", "喜欢我们的应用吗？欢迎给我们评价", "以后再说", "好的");
    }
}
