/*
 * Sizes and places its children in wrapping rows. onMeasure runs the same wrap rule over the same
 * children in the same order as onLayout, so the rows it sizes for are the rows onLayout later
 * places. Children that are GONE are skipped in both passes. Rows start at 0,0 with no padding or
 * margins added, and each row is as tall as its tallest child.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the promotion tags of a product) out left to right, wrapping to a new row
 * when a child no longer fits.
 */
public class TAGFlowLayout extends ViewGroup {

    public TAGFlowLayout(Context context) {
        super(context);
    }

    public TAGFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no row limit, so nothing wraps and every child lands
        // in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check means a child wider than the whole row takes a row of its own
            // instead of first leaving an empty row. Example with maxWidth 100 and widths 60, 50
            // and 120: 60 fits, 50 wraps to row two (60 + 50 = 110 > 100), and 120 wraps to row
            // three, where it overhangs.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // EXACTLY keeps the given width; otherwise the widest row is used. In the example above
        // that is 120, even though it is wider than the limit.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth : widest;
        // The height is the sum of all row heights (y plus the last row's height), clamped to the
        // height spec by resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps against the width actually given to the view, while the measure pass used the
            // width spec.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
