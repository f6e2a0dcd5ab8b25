// Stand-in for the JVerification one-tap login SDK (not served here): only the members this app calls.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
