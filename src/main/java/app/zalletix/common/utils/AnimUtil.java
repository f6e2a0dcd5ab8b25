package app.zalletix.common.utils;

import android.view.View;

/**
 * Small view animations.
 */
public class AnimUtil {

    private static final long DURATION = 300;

    /**
     * Slides a side button half out to the right while a list scrolls.
     */
    public static void clickToJavaTranslate(View view) {
        view.animate().translationX(view.getWidth() / 2f).setDuration(DURATION).start();
    }

    /**
     * Brings the side button back once the list rests.
     */
    public static void clickToJavaTranslateToLeft(View view) {
        view.animate().translationX(0).setDuration(DURATION).start();
    }

    /**
     * Moves a view down by distance, folding away its lower part.
     */
    public static void MoveDownTranslate(View view, int distance) {
        view.animate().translationY(distance).setDuration(DURATION).start();
    }

    /**
     * Shows content again and moves the view back up by distance.
     */
    public static void MoveUpTranslate(View view, int distance, View content) {
        content.setVisibility(View.VISIBLE);
        view.setTranslationY(distance);
        view.animate().translationY(0).setDuration(DURATION).start();
    }
}
