package app.zalletix.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows the hot search words in a search bar, one at a time, changing every 3 seconds.
 * The words are kept as one comma-separated text (SpManager's hot search).
 */
public class HotSearchUtils {

    private static final long INTERVAL = 3000;
    private static volatile HotSearchUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<TextView> target;
    private String[] words = new String[0];
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            TextView textView = target == null ? null : target.get();
            if (textView == null || words.length == 0) {
                return;
            }
            textView.setText(words[index % words.length]);
            index++;
            if (words.length > 1) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public static HotSearchUtils getInstance() {
        if (instance == null) {
            synchronized (HotSearchUtils.class) {
                if (instance == null) {
                    instance = new HotSearchUtils();
                }
            }
        }
        return instance;
    }

    /** Starts showing the words in the view; no words leaves the view's own hint. */
    public void dealHot(TextView textView, String hotSearch) {
        handler.removeCallbacks(next);
        target = new WeakReference<>(textView);
        words = TextUtils.isEmpty(hotSearch) ? new String[0] : hotSearch.split(",");
        index = 0;
        next.run();
    }

    public void onDestroy() {
        handler.removeCallbacks(next);
        target = null;
    }
}
