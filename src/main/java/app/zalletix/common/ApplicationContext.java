package app.zalletix.common;

import android.util.DisplayMetrics;

/**
 * Application-wide facts read outside any screen.
 */
public class ApplicationContext {

    public static DisplayMetrics getDisplayMetrics() {
        return App.getContext() == null ? null : App.getContext().getResources().getDisplayMetrics();
    }
}
