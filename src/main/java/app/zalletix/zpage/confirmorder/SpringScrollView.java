/*
 * A NestedScrollView subclass that adds no behaviour of its own; both constructors only pass their
 * arguments up.
 */
package app.zalletix.zpage.confirmorder;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scrolling page of the order confirmation screen.
 */
public class SpringScrollView extends NestedScrollView {

    public SpringScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor when the view is declared in XML.
     */
    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
