// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Counts down a duration on the main looper, once a second. Each tick goes to onTick with the
 * milliseconds left, which hands two-digit time parts to the listener; the end goes to onFinish.
 * Subclasses may override both.
 */
public class CountDownTimer {

    private static final long INTERVAL = 1000;

    private final long millisInFuture;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimeListener listener;
    private long stopTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            long tickStart = SystemClock.elapsedRealtime();
            onTick(left);
            // The last tick waits only for what is left; time spent in onTick is taken off.
            long delay = Math.min(left, INTERVAL) - (SystemClock.elapsedRealtime() - tickStart);
            handler.postDelayed(this, Math.max(0, delay));
        }
    };

    public CountDownTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setOnCountDownTimeListener(OnCountDownTimeListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) the countdown from the full duration. */
    public void start() {
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public void onTick(long millisUntilFinished) {
        if (listener == null) {
            return;
        }
        long seconds = millisUntilFinished / 1000;
        long hours = seconds / 3600;
        String minute = two(seconds / 60 % 60);
        String second = two(seconds % 60);
        listener.onGetTime(two(hours), minute, second);
        listener.onGetDayTime(two(hours / 24), two(hours % 24), minute, second);
    }

    public void onFinish() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    private static String two(long value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnCountDownTimeListener {
        /** Hours in total, minutes and seconds. */
        void onGetTime(String hour, String minute, String second);

        /** Days, the hours of the day, minutes and seconds. */
        void onGetDayTime(String day, String hour, String minute, String second);

        void onFinished();
    }
}
