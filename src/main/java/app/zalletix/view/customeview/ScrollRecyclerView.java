/*
 * Wraps RecyclerView with a flag that, when cleared, stops it from intercepting or handling
 * touches so its parent can take them.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView whose own scrolling can be switched off, so touches go to its parent.
 */
public class ScrollRecyclerView extends RecyclerView {

    private boolean canScroll = true;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When canScroll is false, both methods return false without calling super, so the list
        // neither scrolls nor claims the gesture and the parent receives it.
        return canScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canScroll && super.onTouchEvent(e);
    }
}
