/*
 * Stand-in for AgentWeb (io.github.justson:agentweb-core, not served), built on Android's WebView:
 * puts the web layout into the given parent, applies the clients, loads the URL, goes back in the
 * page history on the back key and forwards the activity lifecycle to the WebView. A main-frame
 * load error replaces the page with the given error layout. Only the members the app calls.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    private final WebView webView;
    private final WebLifeCycle lifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.lifeCycle = new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The back key goes one page back while the page has history; true when it was used so.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;
        private IWebLayout webLayout;
        private int errorLayoutRes = -1;
        private boolean interceptUnknownUrl;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress indicator is drawn. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            this.viewClient = client;
            return this;
        }

        /**
         * The controller is dropped. AgentWeb would route its dialogs, loading and error UI
         * through it, but here none of its methods are ever called.
         */
        public Builder setAgentWebUIController(AgentWebCustomUIController controller) {
            return this;
        }

        /**
         * @param clickViewId ignored; the error view has no reload button here
         */
        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutRes = layoutRes;
            return this;
        }

        /** The replacement adds no JavaScript-interface checks of its own. */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setWebLayout(IWebLayout layout) {
            this.webLayout = layout;
            return this;
        }

        /** Links to other apps are not opened by this replacement. */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /**
         * Nothing is built until go runs here. In AgentWeb, createAgentWeb already creates the web
         * view, and ready applies its settings before the URL is loaded.
         */
        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView webView = webLayout != null ? webLayout.getWebView() : null;
            if (webView == null) {
                webView = new WebView(activity);
            }
            View content = webLayout != null ? webLayout.getLayout() : webView;
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
            if (parent != null) {
                parent.addView(frame, layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(-1, -1));
            }

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            if (chromeClient != null) {
                webView.setWebChromeClient(chromeClient);
            }
            if (viewClient instanceof WebViewClient) {
                ((WebViewClient) viewClient).interceptUnknownUrl = interceptUnknownUrl;
            }
            webView.setWebViewClient(new ErrorViewClient(viewClient, frame, errorLayoutRes));
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }

    /**
     * Hands every callback the app overrides to its client and shows the error layout over the
     * page when the main frame fails to load.
     */
    private static class ErrorViewClient extends android.webkit.WebViewClient {
        /**
         * Only the four callbacks overridden below reach the app's client. Any other WebViewClient
         * method it overrides, such as onReceivedSslError or the String form of
         * shouldOverrideUrlLoading, falls to the platform default instead. AgentWeb passes these
         * on to the client.
         */
        private final android.webkit.WebViewClient client;
        private final FrameLayout frame;
        private final int errorLayoutRes;
        private View errorView;

        ErrorViewClient(android.webkit.WebViewClient client, FrameLayout frame, int errorLayoutRes) {
            this.client = client != null ? client : new android.webkit.WebViewClient();
            this.frame = frame;
            this.errorLayoutRes = errorLayoutRes;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (errorView != null) {
                frame.removeView(errorView);
                errorView = null;
            }
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
            if (request.isForMainFrame() && errorLayoutRes != -1 && errorView == null) {
                errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayoutRes, frame, false);
                frame.addView(errorView);
            }
        }
    }
}
