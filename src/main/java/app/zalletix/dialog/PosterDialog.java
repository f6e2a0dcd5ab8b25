package app.zalletix.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog over the product page for its poster.
 */
public class PosterDialog extends Dialog {

    public PosterDialog(Context context) {
        super(context);
    }
}
