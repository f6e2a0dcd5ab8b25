// Stand-in for the JVerification one-tap login SDK (not served here): only the members this app calls.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
