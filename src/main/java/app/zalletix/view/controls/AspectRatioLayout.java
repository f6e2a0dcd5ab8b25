package app.zalletix.view.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame as tall as it is wide, for the goods pictures of an order row.
 */
public class AspectRatioLayout extends FrameLayout {

    public AspectRatioLayout(Context context) {
        super(context);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the height follows the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
