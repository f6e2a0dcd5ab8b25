// Stand-in for the JsBridge library (not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Answers a page call made under the name it was registered with. */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
