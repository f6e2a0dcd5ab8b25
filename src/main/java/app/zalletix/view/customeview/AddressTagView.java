/*
 * Builds, in code, a horizontal row of small tag TextViews centred vertically. settingMaginLeft
 * sets the gap used by later addItem calls, each addItem appends one styled tag, and clear removes
 * them all so the row can be refilled.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

/**
 * A row of small tags after an address ("默认", "家", ...).
 */
public class AddressTagView extends LinearLayout {

    /**
     * Left margin in pixels given to each tag added after it is set; zero until set, and changing
     * it does not move tags already added.
     */
    private int marginLeft;

    public AddressTagView(Context context) {
        this(context, null);
    }

    public AddressTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void clear() {
        removeAllViews();
    }

    /**
     * The space before each tag, in pixels.
     */
    public void settingMaginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * Adds a tag: a label (home, company...) when isLabel, else the highlighted default tag.
     */
    public void addItem(String text, boolean isLabel) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tag.setBackgroundResource(isLabel ? R.drawable.bg_address_tag_label : R.drawable.bg_address_tag_default);
        tag.setTextColor(getResources().getColor(isLabel ? R.color.address_tag_label_text : R.color.address_tag_default_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_2);
        // Horizontal padding is twice dp_2 and vertical padding is half of it, using integer
        // division; a dp_2 of 6px gives 12px at the sides and 3px top and bottom, while 5px gives
        // 10px and 2px.
        tag.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        addView(tag, params);
    }
}
