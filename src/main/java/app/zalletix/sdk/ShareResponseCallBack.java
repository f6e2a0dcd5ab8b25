package app.zalletix.sdk;

/**
 * The outcome of a share sent to WeChat.
 */
public interface ShareResponseCallBack {

    void onSuccess();

    void onFail(String errorMsg);

    void onCancel();
}
