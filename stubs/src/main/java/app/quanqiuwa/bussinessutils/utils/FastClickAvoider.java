// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import android.os.SystemClock;

/** Tells a click that comes too soon after the one before it. */
public class FastClickAvoider {

    private final long interval;
    private long lastClickTime;

    public FastClickAvoider() {
        this(1000);
    }

    public FastClickAvoider(long interval) {
        this.interval = interval;
    }

    /** True when less than the interval has passed since the last accepted click. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
