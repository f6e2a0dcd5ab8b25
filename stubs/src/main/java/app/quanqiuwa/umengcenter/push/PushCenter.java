// Stand-in for the maker's push center over Umeng push (not served here): only the members this app calls.
package app.quanqiuwa.umengcenter.push;

import android.content.Context;

/** This device has no push service, so there is no registration to turn off. */
public class PushCenter {

    public PushCenter(Context context) {
    }

    /** Stops push messages to this device: nothing is registered here, so there is nothing to stop. */
    public void disablePush() {
    }
}
