/*
 * Hosts an X5WebView at full size and picks the page to load from the launching intent. initViews
 * reads three sources in order: the "url" extra, the "url" query parameter of the data URI (which
 * also gets an appLanguage parameter), and the whole data URI. Each success overwrites url, and
 * loadPage opens it or a default address. A file-chooser request from the page stores its callback
 * and starts a system picker with request code 0; onActivityResult passes the picked URI, or null,
 * back and clears the callback. onNewIntent reruns the parsing and reloads, and onDestroy tears
 * the web view down.
 */
package qcom.common.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import urlutil.UrlUtils;

import app.base.BaseActivity2;
import app.network.CommonSdk;
import localeutil.LanguageHelper;

import market.ToastUtil;
import com.pridelor.libbase.utils.AppMarketHelper;
import market.AppUtils;
import app.market.AdLogger;
import app.market.ChannelUtil;

public class BrowserActivity extends BaseActivity2 {

    public static final String TAG = BrowserActivity.class.getSimpleName();
    /**
     * Opened by loadPage whenever no intent source produced a valid address.
     */
    public static final String DEFAULT_URL = "http://portal.example/fix/";
    public static final String TITLE_KEY = "title";
    /**
     * Serves both as the extra name read in parseIntent and as the query parameter name read in
     * handleIntentData.
     */
    public static final String URL_KEY = "url";
    // X5WebView
    public X5WebView webView;
    public FrameLayout container;
    public ProgressBar progressBar = null;

    @Override
    public String getLayoutName() {
        return "qnet_common_activity_browse";
    }

    /**
     * Holds the last parsed page address. Each parsing step overwrites it only on success, and a
     * null value makes loadPage use DEFAULT_URL.
     */
    public URL url;

    /**
     * Single-URI callback stored by the openFileChooser overloads; filePathCallbacks below holds
     * the array callback from onShowFileChooser.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;


    /**
     * Must run after initViews has created webView, since it dereferences the view without a null
     * check.
     */
    public final void loadPage() {
        if (url == null) {
            webView.loadUrl(DEFAULT_URL);

        } else {
            webView.loadUrl(url.toString());

        }
    }

    public final void handleIntentData(Intent intent) {
        AdLogger.debug("getIntentData ");
        try {
            if (intent == null) {
                return;
            }
            Uri data = intent.getData();
            if (data == null) {
                AdLogger.error("getData null");
                return;
            }
            String rawUrl = data.getQueryParameter(URL_KEY);
            if (!TextUtils.isEmpty(rawUrl)) {
                if (!rawUrl.startsWith("http") && !rawUrl.startsWith("https")) {
                    rawUrl = "https://" + rawUrl;
                }
                // toWebUrl throws for any protocol other than http or https. Throwing here also
                // skips addLanguageParam and keeps the previous url.
                url = toWebUrl(rawUrl);

                addLanguageParam();
            }
        } catch (Exception e) {
            AdLogger.error("Exception," + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful result is delivered only for request code 0, the code chooseFile uses; a
        // cancel answers whichever callbacks are pending.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (filePathCallback != null) {
                    // If the result intent is null, the page receives null.
                    final Uri result = data == null || resultCode != RESULT_OK
                            ? null
                            : data.getData();
                    filePathCallback.onReceiveValue(result);
                    // Cleared after delivery so a later result cannot reach a callback that has
                    // already been answered.
                    filePathCallback = null;
                }
                if (filePathCallbacks != null) {
                    final Uri value = data == null || resultCode != RESULT_OK
                            ? null
                            : data.getData();
                    // The URI is wrapped in a one-element array, so even a null result arrives as
                    // an array holding null.
                    filePathCallbacks.onReceiveValue(new Uri[]{value});
                    filePathCallbacks = null;

                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, both kinds of callback receive null so the page is not left waiting for
            // an answer.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The listener from CommonSdk is notified only after the base back handling has run.
        CommonSdk.BackPressListener listener = CommonSdk.getInstance().getBackPressListener();
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the web view from its container, stops loading, clears both clients and
        // destroys it. Any throwable is printed, and super.onDestroy still runs in finally.
        try {
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the web view's history while it has any. On SDK 16 and above
        // the event is consumed; on older versions it also reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 16)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reload happens only for an intent that carries a data URI and only after initViews has
        // created the view.
        if (intent == null || webView == null || intent.getData() == null) {
            return;
        }
        // parseIntent reads the extras of getIntent(), while handleIntentData reads the intent
        // passed in; loadPage then opens whichever of them set url last.
        parseIntent();
        handleIntentData(intent);
        loadPage();
    }

    /**
     * Finds the bar and its drawable by resource name through the base-class helpers. A maximum of
     * 100 matches the 0 to 100 range of onProgressChanged.
     */
    public final void initProgressBar() {
        progressBar = findViewById(getViewId("qnet_common_progressBar"));
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(getDrawableResId("qnet_common_color_progressbar")));
    }

    public void addLanguageParam(){
        try {
            String startUrl = url.toString();
            Map<String,String> mapQuery = new HashMap<>();
            mapQuery.put("appLanguage",getAppLanguage());
            String outUrl = UrlUtils.appendQueryParams(startUrl,mapQuery);
            url = new URL(outUrl);
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Returns the language code of the app's own locale, unless LanguageHelper reports that the
     * system language is in use.
     */
    public final String getAppLanguage(){
        String language = "";
        if (!LanguageHelper.useSystemLanguage()){
            language = LanguageHelper.getAppLocale().getLanguage();
        }else {
            language = LanguageHelper.getSystemLocale().getLanguage();
        }
        return language;
    }


    @Override
    public void initViews() {
        ChannelUtil.configure(this, true, true, 0);

        // The three sources below run in order and each success replaces url, so the last one that
        // parses wins.
        parseIntent();

        handleIntentData(getIntent());
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Uri data = intent.getData();
                // A missing data URI throws here, and the empty catch keeps whatever the earlier
                // steps set.
                Objects.requireNonNull(data);
                String rawUrl = data.toString();
                if (!TextUtils.isEmpty(rawUrl)) {
                    if (!rawUrl.startsWith("http") && !rawUrl.startsWith("https")) {
                        rawUrl = "https://" + rawUrl;
                    }
                    url = toWebUrl(rawUrl);
                }
            } catch (Exception e) {
            }
        }

        container = (FrameLayout) findViewById(getViewId("qnet_common_container"));
        long start = System.currentTimeMillis();
        AdLogger.info("X5WebView start");
        // Built in code without attributes. The times logged before and after it measure only the
        // construction.
        webView = new X5WebView(this, null);
        long finish = System.currentTimeMillis();
        AdLogger.info("X5WebView end");
        AdLogger.info("X5WebView time:" + (finish - start));
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //WebView加载进度条
        initProgressBar();
        // This replaces the AssetLoaderWebViewClient set in the X5WebView constructor, so that
        // class's asset interception, error logging and SSL handling do not apply in this
        // activity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // The openFileChooser methods carry no @Override because WebChromeClient declares no
            // such public method. All three store a single-URI callback and start the picker.
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                Log.i(TAG, "openFileChooser 2");
                BrowserActivity.this.filePathCallback = filePathCallback;
                chooseFile();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 hides the bar; any lower value shows it and updates the progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.i(TAG, "openFileChooser 4:" + filePathCallback.toString());
                filePathCallbacks = filePathCallback;
                chooseFile();
                // Returning true commits this activity to answering the callback later in
                // onActivityResult.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                Log.i(TAG, "openFileChooser 3");
                BrowserActivity.this.filePathCallback = filePathCallback;
                chooseFile();

            }


            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
                Log.i(TAG, "openFileChooser 1");
                BrowserActivity.this.filePathCallback = filePathCallback;
                chooseFile();
            }
        });

        loadPage();
    }

    /**
     * Asks for any openable content type. Each callback field holds only one callback, so a second
     * request made before a result arrives replaces the first.
     */
    public final void chooseFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "test"), 0);
    }


    /**
     * Reads only the activity's own intent. Any exception while parsing the url extra is printed,
     * and url keeps its previous value.
     */
    public final void parseIntent() throws IllegalArgumentException {
        AdLogger.info("parseIntent");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String title = null;
        if (intent.hasExtra(TITLE_KEY)) {
            title = getIntent().getStringExtra(TITLE_KEY);
        }
        String rawUrl = null;
        if (intent.hasExtra(URL_KEY)) {
            try {
                rawUrl = intent.getStringExtra(URL_KEY);
                if (!TextUtils.isEmpty(rawUrl)) {
                    if (!rawUrl.startsWith("http") && !rawUrl.startsWith("https")) {
                        rawUrl = "https://" + rawUrl;
                    }
                    url = toWebUrl(rawUrl);
                }
                AdLogger.info("param url:" + rawUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static URL toWebUrl(String spec) throws MalformedURLException {
        URL parsed = new URL(spec);
        String protocol = parsed.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new MalformedURLException("Unsupported protocol: " + protocol);
        }
        return parsed;
    }

    public final class JsInterface {
        @JavascriptInterface
        public void onSkipTaobao(String taobaoUrl) {
            if (AppUtils.isAppInstalled(BrowserActivity.this, "com.taobao.taobao")) {
                AppUtils.openApp(BrowserActivity.this, taobaoUrl);
            } else {
                ToastUtil.show(BrowserActivity.this, "尚未安装此应用！");
            }

        }

        @JavascriptInterface
        public void skipAppMarket(String applicationId) {
            if (!TextUtils.isEmpty(applicationId)) {
                AppMarketHelper.getInstance().goToMarket(BrowserActivity.this, applicationId);
            } else {
                AppMarketHelper.getInstance().openMarketForApp(BrowserActivity.this);
            }
        }

        @JavascriptInterface
        public void onBack() {
            // Finishes the activity directly, without stepping back through the web history.
            finish();
        }

        @JavascriptInterface
        public void onVipPage() {
            onVipClicked();
        }
    }

    /**
     * Empty hook reached from onVipPage; a subclass can override it to react to the call.
     */
    public void onVipClicked() {

    }


}
