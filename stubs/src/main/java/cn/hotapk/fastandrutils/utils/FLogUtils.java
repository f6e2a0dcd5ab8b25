// Stand-in for the fastandrutils library (not served here): only the members this app calls.
package cn.hotapk.fastandrutils.utils;

import android.util.Log;

/** Writes messages to the Android log. */
public class FLogUtils {

    private static final String TAG = "FLogUtils";
    private static final FLogUtils INSTANCE = new FLogUtils();

    public static FLogUtils getInstance() {
        return INSTANCE;
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
