// Stand-in for the Tencent IM SDK (not served here): only the members this app calls.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
