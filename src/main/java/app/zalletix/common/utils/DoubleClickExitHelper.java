/*
 * Handles the back key for an activity. A first press, or one more than two seconds after the
 * last, only records its time and shows a toast. A second press within the interval finishes all
 * activities through AppManager.
 */
package app.zalletix.common.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import app.zalletix.common.AppManager;

/**
 * Back twice within two seconds leaves the app; the first back only says so.
 */
public class DoubleClickExitHelper {

    private static final long INTERVAL = 2000;

    private final Activity activity;
    private long lastBackTime;

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime < INTERVAL) {
            AppManager.getAppManager().finishAllActivity();
        } else {
            lastBackTime = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the back key as handled, so the activity does not close on the
        // first press.
        return true;
    }
}
