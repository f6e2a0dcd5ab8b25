// Stand-in for the JsBridge library (not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Catches the bridge's signal urls from the page instead of loading them, and sets up the page
 * side of the bridge when a page has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.URL_RETURN_QUEUE)) {
            mWebView.handleQueueUrl(url);
            return true;
        }
        if (url.startsWith(BridgeWebView.URL_HAS_MESSAGES)) {
            mWebView.fetchQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.onPageLoaded();
    }
}
