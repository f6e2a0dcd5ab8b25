// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** {width, height} of the screen in pixels. */
    public static int[] getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
