/*
 * After each change, the text watcher runs format(), which keeps up to eleven digits and adds the
 * spaces. The result is written back only when it differs from what is there. The formatting flag
 * stops the nested watcher call that this write-back causes.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A phone field that shows the number as "138 0000 0000": a space after the 3rd and the 7th
 * digit once more digits follow. Callers strip the spaces from getText().
 */
public class SeparatorPhoneEditView extends EditText {

    private static final int MAX_DIGITS = 11;

    private boolean formatting;

    public SeparatorPhoneEditView(Context context) {
        this(context, null);
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // The limit is 13 characters: eleven digits plus two spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace runs this watcher again, and the flag makes that nested call return so
                // the text is written only once.
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Writing back only when the text differs ends the cycle once the text is already
                // formatted.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    /**
     * Non-digits such as old spaces or '-' are dropped, and so are any digits after the eleventh.
     * Examples: "13800000000" gives "138 0000 0000", "1380" gives "138 0", and "138" stays "138"
     * with no trailing space.
     */
    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
