package app.zalletix.zpage.live.widget;

import android.content.Context;

/**
 * dp to pixel conversion for the given context's screen.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
