package app.zalletix.view.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An input of an amount of money in yuan. Only amounts can be typed: digits, at most
 * MAX_INTEGER_DIGITS before the point, at most two after it, no leading zero ("05"); a point typed
 * first becomes "0.". Text changes are passed to the TextWatcherCustom.
 */
public class MoneyEditView extends AppCompatEditText {

    private static final int MAX_INTEGER_DIGITS = 8;
    private static final String MONEY_PATTERN = "(0|[1-9]\\d{0," + (MAX_INTEGER_DIGITS - 1) + "})?(\\.\\d{0,2})?";

    private TextWatcherCustom textWatcherCustom;

    public MoneyEditView(Context context) {
        this(context, null);
    }

    public MoneyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            if (typed.isEmpty()) {
                // Deleting is allowed when what remains is still an amount.
                String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
                return rest.matches(MONEY_PATTERN) ? null : dest.subSequence(dstart, dend);
            }
            String before = dest.subSequence(0, dstart).toString();
            String after = dest.subSequence(dend, dest.length()).toString();
            if (before.isEmpty() && typed.startsWith(".")) {
                typed = "0" + typed;
            }
            String result = before + typed + after;
            if (!result.matches(MONEY_PATTERN)) {
                return "";
            }
            return typed.contentEquals(source.subSequence(start, end)) ? null : typed;
        }});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcherCustom != null) {
                    textWatcherCustom.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcherCustom != null) {
                    textWatcherCustom.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcherCustom != null) {
                    textWatcherCustom.afterTextChanged(s);
                }
            }
        });
    }

    public void setTextWatcherCustomListener(TextWatcherCustom textWatcherCustom) {
        this.textWatcherCustom = textWatcherCustom;
    }

    /**
     * The text changes of the amount, after the input rules have been applied.
     */
    public interface TextWatcherCustom {

        void beforeTextChanged(CharSequence s, int start, int before, int count);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
