// Stand-in for the Tencent IM SDK (not served here): only the members this app calls.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
