/*
 * Blocks both touch interception and touch handling while slide is false, so the pager never
 * starts a drag and swipes do not turn pages.
 */
package app.zalletix.zpage.me.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class ViewPagerSlide extends ViewPager {

    /**
     * True by default, so the pager swipes normally until setSlide(false) is called.
     */
    private boolean slide = true;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the parent's drag detection does not run at all while sliding
        // is off.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
