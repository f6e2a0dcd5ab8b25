// Stand-in for the JVerification one-tap login SDK (not served here): only the members this app calls.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
