// Stand-in for the skeleton placeholder library (not served here): the shimmer behind shimmer(true).
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Draws a light band of the given colour, tilted by the given angle, sweeping across its child
 * once per duration while attached.
 */
class ShimmerLayout extends FrameLayout {

    static final int DEFAULT_COLOR = Color.argb(0x66, 0xFF, 0xFF, 0xFF);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    private final int mAngle;
    private final ValueAnimator mAnimator;
    private float mProgress;

    ShimmerLayout(Context context, int color, int angle, int duration) {
        super(context);
        mColor = color;
        mAngle = angle;
        setWillNotDraw(false);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The band is a third of the width and travels from fully left to fully right.
        float band = width / 3f;
        float x = -band + (width + 2 * band) * mProgress;
        int transparent = mColor & 0x00FFFFFF;
        mPaint.setShader(new LinearGradient(x - band / 2, 0, x + band / 2, 0,
                new int[]{transparent, mColor, transparent}, null, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.rotate(mAngle, width / 2f, height / 2f);
        // Drawn larger than the view so the rotated band still covers every corner.
        canvas.drawRect(-width, -height, 2 * width, 2 * height, mPaint);
        canvas.restore();
    }
}
