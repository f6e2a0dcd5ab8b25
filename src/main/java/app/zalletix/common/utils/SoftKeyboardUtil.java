/*
 * Hides the soft keyboard through InputMethodManager, using the window token of the dialog's
 * focused view or else of its decor view.
 */
package app.zalletix.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class SoftKeyboardUtil {

    /**
     * Hides the keyboard opened for the dialog's focused view, if any.
     */
    public static void hideKeyboard(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        View focus = dialog.getCurrentFocus();
        // Every view of the dialog's window shares the same token, so the decor view serves when
        // nothing has focus.
        View view = focus != null ? focus : dialog.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
