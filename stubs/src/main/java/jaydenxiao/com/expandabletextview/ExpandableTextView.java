// Stand-in for the ExpandableTextView library (not served here): only the members this app calls.
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows at most a few lines until it is tapped, and all lines after; another
 * tap collapses it again.
 */
public class ExpandableTextView extends TextView {

    private static final int MAX_COLLAPSED_LINES = 8;

    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MAX_COLLAPSED_LINES);
        setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        });
    }
}
