// Stand-in for the cn.xnglide wrapper (not served here): only the members this app calls.
// Requests go to Glide 4.9.0.
package cn.xnglide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public class Glide {

    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}
