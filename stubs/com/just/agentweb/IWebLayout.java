/*
 * Stand-in for AgentWeb's IWebLayout (io.github.justson:agentweb-core, not served): supplies the
 * layout and the WebView AgentWeb puts into its parent.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
