// Stand-in for the fastandrutils library (not served here): only the members this app calls.
package cn.hotapk.fastandrutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state of the device. Needs the ACCESS_NETWORK_STATE permission. */
public class FNetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) FAppContext.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
