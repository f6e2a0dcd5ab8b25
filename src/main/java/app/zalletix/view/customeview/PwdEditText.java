/*
 * Restricts an EditText to numeric password input of at most six characters and watches its text.
 * Each time an edit leaves exactly six characters, it calls the OnTextInputListener with the whole
 * string. showSoft moves focus to the field and opens or closes the keyboard for it.
 */
package app.zalletix.view.customeview;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The six-digit pay password field: digits only, shown as dots; a full entry is reported to the
 * OnTextInputListener.
 */
public class PwdEditText extends EditText {

    /**
     * Used both as the length filter's limit and as the completion length, so the two stay equal.
     */
    public static final int PASSWORD_LENGTH = 6;

    private OnTextInputListener onTextInputListener;

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set in XML with this one length cap; typing beyond six
        // characters is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six characters, not once per entry: deleting
                // the sixth digit and typing it again reports twice, and a listener set late
                // misses a field that is already full.
                if (s.length() == PASSWORD_LENGTH && onTextInputListener != null) {
                    onTextInputListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }

    /**
     * Shows or hides the soft keyboard for this field.
     */
    public void showSoft(Activity activity, boolean show) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (show) {
            // Focus is requested first so the keyboard attaches to this field.
            requestFocus();
            manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the window token, which exists only while the view is attached.
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public interface OnTextInputListener {
        /** All six digits are in. */
        void onComplete(String result);
    }

    /** Follows the typing, as a TextWatcher. */
    public interface OnTextChangedListener extends TextWatcher {
    }
}
