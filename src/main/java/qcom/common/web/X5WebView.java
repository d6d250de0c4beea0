/*
 * A WebView subclass that configures itself on construction. It serves the /assets/ and /res/
 * paths from the app package through a WebViewAssetLoader, enables JavaScript, DOM storage,
 * databases and app cache, and picks the cache mode from whether any network is connected at that
 * moment. It also switches the given context's resources to the app's stored locale when that
 * differs from their current one. The nested client logs load errors, loads every navigation in
 * the same view, routes requests through the asset loader and handles SSL errors according to the
 * locale.
 */
package qcom.common.web;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import com.pridelor.libbase.UrlConfig;
import com.pridelor.libbase.qlog.QLog;

import java.io.Serializable;
import java.util.Locale;

import app.market.AdLogger;

import multilang.AppLocaleStore;
import multilang.LocaleUtils;

public class X5WebView extends WebView implements Serializable {

    public TextView title;

    public X5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(85621);
        // Only requests on the loader's default domain whose path starts with one of these
        // prefixes are intercepted; any other request gets null and loads normally.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(context))
                .build();

        // Installed before any content loads. A later setWebViewClient call, like the one in
        // BrowserActivity, replaces it entirely.
        setWebViewClient(new AssetLoaderWebViewClient(assetLoader));
        // The cache mode is decided once here, so later changes in connectivity do not update it.
        configureSettings();


        this.setClickable(true);
        // Runs only at construction, so a locale change made afterwards needs another call.
        updateAppLanguage(context);
    }

    public final void configureSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Blocks http subresources from loading on https pages.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE removes any size cap on the app cache.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // With no connected network, cached copies are used even when they have expired, and the
        // network is tried only on a cache miss.
        if (isNetworkAvailable(this.getContext())) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
    }


    public void updateAppLanguage(Context newBase) {
        updateAppLanguage(newBase, newBase.getResources());
    }

    //更新当前资源模块的语言
    public void updateAppLanguage(Context context, Resources resources) {
        // Compares the locale that the resources currently use with the stored app locale. It
        // returns early when they match and otherwise rewrites the configuration of these
        // resources.
        Locale systemLocale = LocaleUtils.getLocale(resources.getConfiguration());
        Locale appLanguage = getAppLanguage(context);
        if (systemLocale.equals(appLanguage)) {
            return;
        }
        LocaleUtils.updateLocale(resources, getAppLanguage(context));
    }

    //指定资源模块的语言
    public Locale getAppLanguage(Context context) {
        // The cast requires the application context to be an Application instance, which it is for
        // a context of a running app.
        return AppLocaleStore.getAppLocale((Application) context.getApplicationContext());
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing service, an empty list or
     * any exception (which is logged) gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                return false;
            }
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos.length > 0) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.error(e.getMessage());
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Holds the asset loader passed in by X5WebView and uses it for both shouldInterceptRequest
     * variants.
     */
    public static class AssetLoaderWebViewClient extends WebViewClientCompat {
        public final WebViewAssetLoader assetLoader;

        public AssetLoaderWebViewClient(WebViewAssetLoader assetLoader) {
            this.assetLoader = assetLoader;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            QLog.error("onReceivedError: " + errorCode + ", description: " + description + ", url: " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same view, and returning true stops the WebView
            // from also handling it.
            view.loadUrl(url);
            // 返回 true 表示处理了 URL，不再让 WebView 自行处理
            return true;
        }

        @Override
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            // Returns null for any URL outside the loader's paths, which lets the WebView fetch it
            // over the network.
            return assetLoader.shouldInterceptRequest(request.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The string variant, used before Lollipop, parses the URL and delegates to the same
            // loader.
            return assetLoader.shouldInterceptRequest(Uri.parse(url));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Only when UrlConfig reports an English locale is a dialog shown, and the load stays
            // pending until a button is pressed.
            if (UrlConfig.isEnglishLocale()){
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage("SSL authentication failed. Do you want to continue accessing?");
                builder.setPositiveButton("Continue", (dialog, which) -> onContinueSsl(handler, dialog, which));
                builder.setNegativeButton("Cancel",(dialog, which) -> onCancelSsl(handler, dialog, which));
                AlertDialog dialog = builder.create();
                dialog.show();
            }else {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }



        }

        public static void onContinueSsl(SslErrorHandler handler,DialogInterface dialogInterface,int value){
            handler.cancel();
        }
        public static void onCancelSsl(SslErrorHandler handler,DialogInterface dialogInterface,int value){
            handler.cancel();
        }
    }
}
