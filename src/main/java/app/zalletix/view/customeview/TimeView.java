/*
 * Builds a horizontal row of six TextViews in code: a leading text, then hour, colon, minute,
 * colon and second. The chained init and setMarkColor calls only style these views. setContent
 * fills them from a "HH:mm:ss" string. Every box starts at "00", and the leading text stays hidden
 * until setContent gives it a non-empty value.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A countdown shown as a text and three boxes, hours : minutes : seconds. Each box is styled
 * through initHour, initMinute and initSecond, the colons through setMarkColor.
 */
public class TimeView extends LinearLayout {

    private final TextView tvText;
    private final TextView tvHour;
    private final TextView tvMinute;
    private final TextView tvSecond;
    private final TextView tvMarkFirst;
    private final TextView tvMarkSecond;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of these addText calls is the left-to-right order on screen, so reordering
        // them moves the boxes.
        tvText = addText("");
        tvHour = addText("00");
        tvMarkFirst = addText(":");
        tvMinute = addText("00");
        tvMarkSecond = addText(":");
        tvSecond = addText("00");
        tvText.setVisibility(GONE);
    }

    /**
     * Each view is added to this layout with wrap-content size and centred text, and is returned
     * so that it can be stored in a final field.
     */
    private TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * colorRes: text colour, textSize in sp, backgroundRes: the box drawable.
     */
    public TimeView initHour(int colorRes, int textSize, int backgroundRes) {
        styleBox(tvHour, colorRes, textSize, backgroundRes);
        return this;
    }

    public TimeView initMinute(int colorRes, int textSize, int backgroundRes) {
        styleBox(tvMinute, colorRes, textSize, backgroundRes);
        return this;
    }

    public TimeView initSecond(int colorRes, int textSize, int backgroundRes) {
        styleBox(tvSecond, colorRes, textSize, backgroundRes);
        return this;
    }

    private void styleBox(TextView box, int colorRes, int textSize, int backgroundRes) {
        // colorRes is a colour resource id that is resolved here, not a ready colour value;
        // passing a raw ARGB int would fail the resource lookup.
        box.setTextColor(getResources().getColor(colorRes));
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        box.setBackgroundResource(backgroundRes);
        // The 2dp side padding is converted to pixels with the screen density, so at density 3.0
        // it becomes 6px on each side. Top and bottom padding are set to 0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        box.setPadding(padding, 0, padding, 0);
    }

    /**
     * Colour of the colons and of the text before the boxes.
     */
    public TimeView setMarkColor(int colorRes) {
        // Resolved once and applied to both colons and to the leading text, so all three always
        // share one colour.
        int color = getResources().getColor(colorRes);
        tvMarkFirst.setTextColor(color);
        tvMarkSecond.setTextColor(color);
        tvText.setTextColor(color);
        return this;
    }

    /**
     * Bold digits.
     */
    public TimeView timeBold() {
        // Only the three digit boxes change; the colons and the leading text keep their typeface.
        tvHour.setTypeface(Typeface.DEFAULT_BOLD);
        tvMinute.setTypeface(Typeface.DEFAULT_BOLD);
        tvSecond.setTypeface(Typeface.DEFAULT_BOLD);
        return this;
    }

    /**
     * text: shown before the boxes, none when empty; time: "HH:mm:ss".
     */
    public void setContent(String text, String time) {
        tvText.setText(text);
        tvText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // split(":") does no checks. "12:05:09" gives 12, 05 and 09. "12:05" leaves seconds at
        // "00". A null time gives an empty array, so all three boxes show "00". Any part after the
        // third is ignored.
        String[] parts = time == null ? new String[0] : time.split(":");
        tvHour.setText(parts.length > 0 ? parts[0] : "00");
        tvMinute.setText(parts.length > 1 ? parts[1] : "00");
        tvSecond.setText(parts.length > 2 ? parts[2] : "00");
    }
}
