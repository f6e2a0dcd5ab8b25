// Stand-in for the JsBridge library (not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Carries a reply: from the app back to the page, or from the page to the app. */
public interface CallBackFunction {

    void onCallBack(String data);
}
