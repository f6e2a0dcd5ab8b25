// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import android.util.Log;

public class Debug {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
