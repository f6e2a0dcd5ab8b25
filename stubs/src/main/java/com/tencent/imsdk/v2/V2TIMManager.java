// Stand-in for the Tencent IM SDK (not served here): only the members this app calls.
// This device has no IM service: initSDK fails and tells the listener so.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {

    private static final int ERR_SDK_NOT_AVAILABLE = -1;
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) {
            listener.onConnectFailed(ERR_SDK_NOT_AVAILABLE, "IM service not available");
        }
        return false;
    }
}
