/*
 * Limits typing to a decimal number with at most two digits after the point.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * An input of a price: digits with at most two decimals.
 */
public class PriceEditView extends AppCompatEditText {

    public PriceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The filter builds the text as it would read after the edit, and if that fails the
        // pattern it returns "" to drop the edit. For example, "12.3" plus "4" gives "12.34" and
        // is kept, but adding "5" would give "12.345" and is refused. Empty text and a lone "."
        // both pass.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }});
    }
}
