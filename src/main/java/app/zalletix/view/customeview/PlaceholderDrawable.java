/*
 * Draws a placeholder straight onto the canvas. Each draw fills the bounds with a background
 * colour and then draws a centred square mark. Both colours are read from colour resources once,
 * at construction, and drawn with one shared Paint.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.zalletix.R;

/**
 * Shown while a picture loads or when it fails: a light grey area with a darker square in the
 * middle.
 */
public class PlaceholderDrawable extends android.graphics.drawable.Drawable {

    /**
     * Shared by both fills, so setAlpha and setColorFilter apply to the background and the mark
     * alike.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor;
    private final int markColor;

    public PlaceholderDrawable(Context context) {
        backgroundColor = context.getResources().getColor(R.color.color_f5f5f5);
        markColor = context.getResources().getColor(R.color.home_placeholder_mark);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);
        // The mark is a quarter of the shorter side, centred.
        int side = Math.min(bounds.width(), bounds.height()) / 4;
        // For example, bounds from 0,0 to 200,120 give a side of 30 and a square from (85,45) to
        // (115,75).
        paint.setColor(markColor);
        canvas.drawRect(bounds.centerX() - side / 2f, bounds.centerY() - side / 2f,
                bounds.centerX() + side / 2f, bounds.centerY() + side / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as opaque because the background rectangle fills the whole bounds.
        return PixelFormat.OPAQUE;
    }
}
