package app.zalletix.view;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * A bridge web view set up in one go: every handler registered through the builder answers the
 * page's calls under its name, and hears that name as the call's tag.
 */
public class BridgeWebViewBuilder {

    private final BridgeWebView webView;

    private BridgeWebViewBuilder(BridgeWebView webView) {
        this.webView = webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Stops the page and frees the web view; call it when the screen goes.
     */
    public void destroy() {
        webView.stopLoading();
        webView.destroy();
    }

    /**
     * Answers a page call: tag is the name the handler was registered under.
     */
    public interface BridgeHandler {
        void onBridgeCall(String tag, String data, CallBackFunction function);
    }

    public static class Builder {

        private BridgeWebView webView;

        public Builder setWebView(BridgeWebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder registerHandler(final String name, final BridgeHandler handler) {
            webView.registerHandler(name, (data, function) -> handler.onBridgeCall(name, data, function));
            return this;
        }

        public BridgeWebViewBuilder build() {
            return new BridgeWebViewBuilder(webView);
        }
    }
}
