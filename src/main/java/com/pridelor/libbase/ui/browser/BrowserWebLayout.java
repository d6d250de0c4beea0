/*
 * Supplies AgentWeb, through IWebLayout, with a layout inflated from fragment_twk_web and the
 * WebView inside it. BrowserActivity creates one, adds its JavaScript bridge to getWebView(), then
 * passes it to setWebLayout, so both use the same WebView.
 */
package com.pridelor.libbase.ui.browser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.pridelor.libbase.R;

public class BrowserWebLayout implements IWebLayout {

    public Activity activity;
    public final RelativeLayout layout;
    public WebView webView = null;

    public BrowserWebLayout(Activity activity) {
        this.activity = activity;
        // Inflated with no parent; AgentWeb attaches the layout to its own container later.
        layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        webView = (WebView) layout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }

}
