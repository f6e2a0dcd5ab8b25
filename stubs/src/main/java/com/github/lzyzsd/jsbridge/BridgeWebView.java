// Stand-in for the JsBridge library (not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a message bridge to its page. Messages are JSON envelopes:
 * {handlerName, data, callbackId} for a call, {responseId, responseData} for a reply.
 * The app sends through evaluateJavascript; the page signals by loading URL_HAS_MESSAGES, and
 * the app then fetches the page's queue, which comes back as URL_RETURN_QUEUE + the encoded JSON
 * array (see BridgeWebViewClient).
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    static final String URL_HAS_MESSAGES = "yy://__QUEUE_MESSAGE__/";
    static final String URL_RETURN_QUEUE = "yy://return/_fetchQueue/";

    /** Page side of the bridge, installed after each page load (once per page). */
    private static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},queue=[],seq=0;"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "function post(m){queue.push(m);frame.src='" + URL_HAS_MESSAGES + "';}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){m.callbackId='js_cb_'+(++seq);callbacks[m.callbackId]=cb;}post(m);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];"
            + "frame.src='" + URL_RETURN_QUEUE + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(c)c(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,function(r){"
            + "if(m.callbackId)post({responseId:m.callbackId,responseData:r});});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    /** Messages sent before the first page load; null once the page side exists. */
    private List<String> mStartupMessages = new ArrayList<>();
    private long mUniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes handler answer page calls made under handlerName. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its reply goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                mResponseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        queueMessage(message.toString());
    }

    private void queueMessage(String json) {
        if (mStartupMessages != null) {
            mStartupMessages.add(json);
        } else {
            dispatchMessage(json);
        }
    }

    private void dispatchMessage(final String json) {
        // Handlers may answer from any thread; the WebView is only touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> dispatchMessage(json));
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(json) + ");", null);
    }

    void onPageLoaded() {
        evaluateJavascript(PAGE_SCRIPT, null);
        if (mStartupMessages != null) {
            List<String> pending = mStartupMessages;
            mStartupMessages = null;
            for (String json : pending) {
                dispatchMessage(json);
            }
        }
    }

    void fetchQueue() {
        evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", null);
    }

    /** Handles every message of a URL_RETURN_QUEUE url. */
    void handleQueueUrl(String url) {
        try {
            String json = URLDecoder.decode(url.substring(URL_RETURN_QUEUE.length()), "UTF-8");
            JSONArray messages = new JSONArray(json);
            for (int i = 0; i < messages.length(); i++) {
                handleMessage(messages.getJSONObject(i));
            }
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(TAG, "Bad bridge message: " + url, e);
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = stringOf(message, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = mResponseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(stringOf(message, "responseData"));
            }
            return;
        }
        BridgeHandler handler = mHandlers.get(stringOf(message, "handlerName"));
        if (handler == null) {
            Log.w(TAG, "No handler for " + message);
            return;
        }
        final String callbackId = stringOf(message, "callbackId");
        handler.handler(stringOf(message, "data"), data -> {
            // A page call without a callbackId wants no reply.
            if (callbackId == null) {
                return;
            }
            JSONObject reply = new JSONObject();
            try {
                reply.put("responseId", callbackId);
                reply.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            queueMessage(reply.toString());
        });
    }

    /** The value as a string (objects as their JSON), or null when absent or null. */
    private static String stringOf(JSONObject message, String key) {
        return message.isNull(key) ? null : message.optString(key);
    }
}
