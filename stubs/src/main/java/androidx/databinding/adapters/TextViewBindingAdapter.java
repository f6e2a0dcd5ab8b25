// Stand-in for the data-binding runtime (not served here): only the members this app calls.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows the same characters (null counts as empty), so
     * a rebind does not reset an unchanged text or its cursor. Styled text is compared with its
     * styles.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (TextUtils.equals(text == null ? "" : text, oldText == null ? "" : oldText)) {
            return;
        }
        view.setText(text);
    }
}
