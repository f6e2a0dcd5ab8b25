// Stand-in for the fastandrutils library (not served here): only the members this app calls.
package cn.hotapk.fastandrutils.utils;

import android.widget.Toast;

/**
 * Shows toasts. init() returns one shared instance, so a gravity set through one init()
 * call applies to the next show, which then returns to the default position.
 */
public class FToastUtils {

    private static final FToastUtils INSTANCE = new FToastUtils();

    private int mGravity = -1;

    public static FToastUtils init() {
        return INSTANCE;
    }

    public FToastUtils setGrivity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private void show(String msg, int duration) {
        Toast toast = Toast.makeText(FAppContext.get(), msg, duration);
        if (mGravity != -1) {
            toast.setGravity(mGravity, 0, 0);
            mGravity = -1;
        }
        toast.show();
    }
}
