/*
 * Copies the drawn look of from into a bitmap and puts it in an ImageView on the window's decor
 * view. The copy moves from the centre of from to the centre of cart while shrinking to a fifth of
 * its size. It is removed when the 500 ms animation ends.
 */
package app.zalletix.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The add-to-cart animation: a small copy of the product picture flies to the cart and vanishes.
 */
public class CardAnim {

    public static void addPicCard(Activity activity, View from, View cart) {
        // A view not yet laid out has zero size and createBitmap would throw on it, so nothing is
        // animated.
        if (activity == null || from == null || cart == null || from.getWidth() <= 0 || from.getHeight() <= 0) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
        from.draw(new Canvas(bitmap));
        ImageView flying = new ImageView(activity);
        flying.setImageBitmap(bitmap);
        // The flying copy is a square half the shorter side of from: a 200 by 120 view gives a
        // side of 60.
        int side = Math.min(from.getWidth(), from.getHeight()) / 2;
        int[] start = new int[2];
        int[] end = new int[2];
        int[] origin = new int[2];
        from.getLocationInWindow(start);
        cart.getLocationInWindow(end);
        decor.getLocationInWindow(origin);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(side, side);
        decor.addView(flying, lp);
        // Window positions are made relative to the decor view, then shifted by half the spare
        // room so the square is centred. For example, from at window x 100, decor at 0, width 200
        // and side 60 give startX 100 + 70 = 170.
        float startX = start[0] - origin[0] + (from.getWidth() - side) / 2f;
        float startY = start[1] - origin[1] + (from.getHeight() - side) / 2f;
        float endX = end[0] - origin[0] + (cart.getWidth() - side) / 2f;
        float endY = end[1] - origin[1] + (cart.getHeight() - side) / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(flying, View.TRANSLATION_X, startX, endX),
                ObjectAnimator.ofFloat(flying, View.TRANSLATION_Y, startY, endY),
                ObjectAnimator.ofFloat(flying, View.SCALE_X, 1f, 0.2f),
                ObjectAnimator.ofFloat(flying, View.SCALE_Y, 1f, 0.2f));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(flying);
            }
        });
        set.start();
    }
}
