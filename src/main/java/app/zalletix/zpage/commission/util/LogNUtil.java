/*
 * Sends error text to the Android log under one fixed tag.
 */
package app.zalletix.zpage.commission.util;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LogNUtil {

    private static final String TAG = "zalletix";

    public static void error(String msg) {
        // String.valueOf turns a null message into the text "null", so logging never fails on null
        // input.
        Log.e(TAG, String.valueOf(msg));
    }
}
