package app.zalletix.view.customeview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the version dialogs: the layout is set in init(), which a subclass calls once its
 * fields are ready; its clicks come to onClick.
 */
public abstract class BaseVersionDialog extends Dialog implements View.OnClickListener {

    private final int layoutId;

    public BaseVersionDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        this.layoutId = layoutId;
    }

    public void init() {
        setContentView(layoutId);
    }
}
