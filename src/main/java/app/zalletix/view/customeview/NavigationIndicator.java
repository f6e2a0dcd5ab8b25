/*
 * Draws a fixed-size rounded track with a shorter thumb in the main color on top, and moves the
 * thumb along the track when scroll is called with a scroll fraction. All sizes come from
 * dimension resources at construction, and onMeasure reports exactly those sizes whatever the
 * parent offers.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.zalletix.R;
import app.zalletix.zpage.decoration.Decoration;

public class NavigationIndicator extends View {

    private int indicatorWidth = Decoration.getDistance(R.dimen.dp_25);
    private int bgWidth = Decoration.getDistance(R.dimen.dp_35);
    private int height = Decoration.getDistance(R.dimen.dp_4);
    private Paint paint;
    /**
     * Track and thumb both start at the left edge, so the thumb sits at position 0 before any
     * scroll.
     */
    private RectF bgRectF = new RectF(0,0,bgWidth,height);
    private float roundRect = Decoration.getDistance(R.dimen.dp_2);
    private RectF indicatorRectF = new RectF(0,0,indicatorWidth,height);

    public NavigationIndicator(Context context) {
        super(context);
        init();
    }

    public NavigationIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.color_f5f5f5));
        canvas.drawRoundRect(bgRectF,roundRect,roundRect,paint);
        paint.setColor(getResources().getColor(R.color.main_color));
        canvas.drawRoundRect(indicatorRectF,roundRect,roundRect,paint);
    }

    /**
     * 根据滑动比例移动指示器
     * @param xPercent 滑动百分比
     */
    public void scroll(float xPercent){
        // Negative values are ignored, so the thumb keeps its last position.
        if(xPercent < 0){
            return;
        }
        // The thumb can travel the track width minus its own width. Example: a fraction of 0.5
        // puts its left edge at half that range, centring it; at 1 its right edge meets the
        // track's.
        int widthRange = bgWidth - indicatorWidth;
        indicatorRectF.left = widthRange * xPercent;
        indicatorRectF.right = indicatorRectF.left + indicatorWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size computed by super with the track's width and height.
        setMeasuredDimension(bgWidth,height);
    }
}
