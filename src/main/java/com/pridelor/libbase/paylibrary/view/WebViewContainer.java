/*
 * Hosts the pay web page inside an inflated layout that also has a header image, a close button
 * and a reset-pay text. The constructors call initView, which inflates the layout and wires the
 * two click handlers. loadPage then takes the pay or pay-result WebView held by PayController,
 * creating one there if none exists. It sets the cache mode from network availability and calls
 * attachWebView to move that view into the background LinearLayout. Finally it loads either the
 * given URL or a bundled asset page, as the is_assert_html boolean resource selects.
 */
package com.pridelor.libbase.paylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.PayController;
import com.pridelor.libbase.paylibrary.ui.callback.ResetPayListener;

import qcom.common.web.X5WebView;

import app.market.AdLogger;
import app.market.ResourceResolver;

public class WebViewContainer extends FrameLayout {

    public static final String TAG = WebViewContainer.class.getName();
    /**
     * Replaced by loadPage with the WebView shared through PayController. That shared view can
     * therefore already sit inside another container.
     */
    public X5WebView webView;
    /**
     * Called when the reset-pay text is clicked. It may be null, and then the click does nothing.
     */
    public ResetPayListener resetPayListener;

    public WebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewContainer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void showHeader() {
        ImageView vipHeader = findViewById(R.id.iv_qnet_pay_header);
        vipHeader.setVisibility(VISIBLE);
    }

    public void hideHeader() {
        ImageView vipHeader = findViewById(R.id.iv_qnet_pay_header);
        vipHeader.setVisibility(GONE);
    }

    public void setLoginText(String loginText) {
        TextView loginTextView = findViewById(R.id.tv_qnet_reset_pay);
        loginTextView.setText(loginText);
    }

    /**
     * Call it only after loadPage has set webView. The container layout is looked up by the name
     * qnet_iv_bg, and all of its current children are removed first.
     */
    public final void attachWebView(Context context) {
        int bgId = ResourceResolver.getId(context, "qnet_iv_bg");
        LinearLayout bgLayout = findViewById(bgId);
        bgLayout.removeAllViews();
        // A new client is set on every attach. It only logs page completion and load errors under
        // this class's tag.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                AdLogger.log(getLogTag(), "onPageFinished");
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                AdLogger.log(getLogTag(), "onReceivedError");
            }
        });
        // A View can have only one parent, so addView would throw if the shared WebView were still
        // inside an earlier container.
        ViewParent parent = webView.getParent();
        if (null != parent) {
            ((ViewGroup) parent).removeView(webView);
        }
        bgLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void initView(Context context) {
        // This WebView is only a starting value. loadPage replaces it before anything attaches or
        // loads it.
        webView = new X5WebView(getContext());
        LayoutInflater.from(context).inflate(R.layout.qnet_layout_web_container, this, true);
        findViewById(R.id.iv_qnet_pay_vip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing works only when the container was inflated with an Activity context.
                // With any other context the click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        TextView resetPayTextView = findViewById(R.id.tv_qnet_reset_pay);
        resetPayTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPayListener resetPayListener = getOnResetPayListener();
                if (resetPayListener != null) {
                    resetPayListener.onResetPay();
                }
            }
        });
    }

    /**
     * @param payUrl  支付url
     * @param payOpen 是否是打开支付页面 true：打开支付页面 false：打开支付完成返回页面
     */
    public void loadPage(String payUrl, boolean payOpen) {
        // Set to the bundled HTML page for the chosen mode. It is loaded only when is_assert_html
        // is true.
        String assertUrl = "";
        if (payOpen) {
            TextView resetPayTextView = findViewById(R.id.tv_qnet_reset_pay);
            // The reset-pay text is made visible only while PayController reports a payment in
            // progress. This code never hides it again.
            if (PayController.getInstance().isPayInProgress()) {
                resetPayTextView.setVisibility(VISIBLE);
            }
            webView = PayController.getInstance().getWebView();
            if (webView == null) {
                // Built on the application context, so the WebView cached in PayController holds
                // no reference to this Activity.
                webView = new X5WebView(getContext().getApplicationContext());
                PayController.getInstance().setWebView(webView);
            }
            assertUrl = "file:///android_asset/html/pay_open.html";
        } else {
            webView = PayController.getInstance().getBackWebView();
            if (webView == null) {
                webView = new X5WebView(getContext().getApplicationContext());
                PayController.getInstance().setBackWebView(webView);
            }
            assertUrl = "file:///android_asset/html/pay_success.html";
        }
        WebSettings settings = webView.getSettings();
        // Online, the normal cache rules apply. Offline, cached pages are used even if expired,
        // and the network is tried only when nothing is cached.
        if (X5WebView.isNetworkAvailable(getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        attachWebView(getContext());
        boolean isAssertHtml = getResources().getBoolean(R.bool.is_assert_html);
        AdLogger.log("isAssetHtml:" + isAssertHtml);
        if (!isAssertHtml) {
            AdLogger.log("loadUrl");
            webView.loadUrl(payUrl);
        } else {
            AdLogger.log("assertUrl");
            webView.loadUrl(assertUrl);
        }
    }

    /**
     * Returns the fully qualified class name, which is used as the tag for the WebViewClient log
     * lines.
     */
    public static String getLogTag() {
        return TAG;
    }

    public ResetPayListener getOnResetPayListener() {
        return resetPayListener;
    }

    /**
     * Passing null removes the listener, because the click handler checks for null before calling
     * onResetPay.
     */
    public void setOnResetPayListener(ResetPayListener onLoginListener) {
        this.resetPayListener = onLoginListener;
    }
}
