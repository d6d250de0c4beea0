/*
 * Shows a web page inside an AgentWeb-managed WebView and connects it to the app. onCreate
 * resolves the address from the intent into currentUrl and styles the toolbar; setupAgentWeb then
 * loads buildUrl() and starts counting scroll distance. pageClient records each page's address in
 * pageUrl and, on pages with the app's own origin, writes device details into localStorage.
 * JsBridge lets page scripts fetch the same details, open the market, open the group link or close
 * the screen. A back press reports time on screen and total scroll through PrivacyReporter, and
 * the pause, resume and destroy callbacks are forwarded to AgentWeb.
 */
package com.pridelor.libbase.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebCustomUIController;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.R;
import com.pridelor.libbase.UrlConfig;
import com.pridelor.libbase.advp.PrivacyReporter;
import com.pridelor.libbase.bean.ToolbarStyleBean;
import com.pridelor.libbase.error.BrowserUrlIsNullException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.pridelor.libbase.utils.PackageUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import app.market.AdLogger;
import app.market.MarketUtils;

import app.common.AppConfig;

import localeutil.LanguageHelper;

/**
 * 浏览器页面
 */
public class BrowserActivity extends BaseActivity {

    public static final String LOG_TAG = BrowserActivity.class.getSimpleName();
    /**
     * Fallback address loaded when the intent supplies none. parseIntent, parseIntentData and the
     * data check in onCreate may overwrite it, in that order.
     */
    public String currentUrl = "http://site.example/fix/";
    /**
     * Holds the WebView that both AgentWeb and the JavaScript bridge use. It is created in
     * onCreate before setupAgentWeb.
     */
    public BrowserWebLayout webLayout;
    public LinearLayout container;
    /**
     * Null until setupAgentWeb runs. The lifecycle and key methods check it because onCreate can
     * fail before that point.
     */
    public AgentWeb agentWeb;

    public static final String URL_EXTRA = "url";
    public static final String TITLE_EXTRA = "title";
    public static final String TERMS_URL = UrlConfig.USER_AGREEMENT_URL;
    public static final String PRIVACY_URL = UrlConfig.SECRET_URL;
    public static final String FEEDBACK_URL = UrlConfig.DEFAULT_BASE_URL + "feedback/common";
    /**
     * Optional style passed by launchWithToolbarStyle under "toolbarStyle"; null selects the
     * default white toolbar.
     */
    public ToolbarStyleBean toolbarStyle;
    /**
     * Set in onCreate; onBackPressed subtracts it to get milliseconds on screen.
     */
    public long startTime;
    /**
     * Total vertical scroll distance in both directions, accumulated by the listener in
     * setupAgentWeb. lastScrollY is the previous offset that listener compares against.
     */
    public int scrollY = 0;
    public int lastScrollY = 0;
    /** The page the web view shows now, read by JsBridge on the JavaScript thread. */
    public volatile String pageUrl;

    /**
     * Puts the address in the intent data rather than an extra. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it. launchFromUrl does the same with the arguments swapped.
     */
    public static void launch(Context packageContext, String url) {
        Intent intent = new Intent(packageContext, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        packageContext.startActivity(intent);
    }

    public static void launchFromUrl(String url, Context context) {
        Intent launchIntent = new Intent(context, BrowserActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        launchIntent.setData(uri);
        context.startActivity(launchIntent);
    }

    /**
     * Same as launchFromUrl, plus the style extra that onCreate reads back as a ToolbarStyleBean.
     */
    public static void launchWithToolbarStyle(String url, Context context, ToolbarStyleBean toolbarStyle) {
        Intent launchIntent = new Intent(context, BrowserActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setData(Uri.parse(url));
        launchIntent.putExtra("toolbarStyle", toolbarStyle);
        context.startActivity(launchIntent);
    }

    /**
     * parseIntentData passes the full data URI, so a title is set only when that URI equals one of
     * the three constants exactly. Otherwise chromeClient later fills the title from the page.
     */
    public void setTitleForUrl(String url) {
        if (TERMS_URL.equals(url)) {
            setToolbarTitleRes(R.string.setting_terms_of_service);
        } else if (PRIVACY_URL.equals(url)) {
            setToolbarTitleRes(R.string.setting_private);
        } else if (FEEDBACK_URL.equals(url)) {
            setToolbarTitleRes(R.string.my_feedback);
        }
    }


    /**
     * These names are both the localStorage keys written by injectDeviceInfo and the JSON keys
     * returned by JsBridge.getUserInfo, so pages read both under the same names.
     */
    public String KEY_PACKAGE_NAME = "packageName";
    public String KEY_UUID = "uuid";
    public String KEY_APP_VERSION_CODE = "appVersionCode";
    public String KEY_SYSTEM_VER = "systemVer";
    public String KEY_DEVICE_BRAND = "deviceBrand";
    public String KEY_DEVICE_MODEL = "deviceModel";
    public String KEY_CHANNEL = "channel";
    public String KEY_OPEN_ID = "openId";

    /**
     * Runs from pageClient.onPageFinished, on the UI thread as evaluateJavascript requires, and
     * only for app pages. The device id is read only when AppConfig.isShowPrivacy() is false;
     * otherwise the literal "NotEnable" is stored. Each value is written as a separate setItem
     * call, and any failure is sent as a caught-exception report.
     */
    public final void injectDeviceInfo() {
        String packagename = PackageUtils.getCurrentPackageName(this);
        String channel = ((BaseApplication)getApplication()).getChannel();
        String uuidValue;
        if (!AppConfig.getInstance().isShowPrivacy()) {
            uuidValue = new DeviceUuidFactory(this).getUuidString();
        } else {
            uuidValue = "NotEnable";
        }
        String version = String.valueOf(PackageUtils.getCurrentVersionCode(this));
        String systemVer = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        // An empty id is still written; this step only logs it and sends a report.
        if(TextUtils.isEmpty(uuidValue)){
            QLog.logDebug(LOG_TAG, "uuidValue is null");
            CrashReportHelper.reportCaughtException(new Exception("客户端 uuidValue is null"));
        }
        try {
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_PACKAGE_NAME + "','" + packagename + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_APP_VERSION_CODE + "','" + version + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_SYSTEM_VER + "','" + systemVer + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_DEVICE_BRAND + "','" + deviceBrand + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_DEVICE_MODEL + "','" + deviceModel + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_UUID + "','" + uuidValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_CHANNEL + "','" + channel + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_OPEN_ID + "','" + UserInfoManager.getInstance().getOpenId() + "');", null);
        } catch (Exception e) {
            CrashReportHelper.reportCaughtException(e);
        }

    }

    /** True when the address has the origin (scheme, host, port) of the app's own pages, DEFAULT_BASE_URL. */
    public static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri own = Uri.parse(UrlConfig.DEFAULT_BASE_URL);
        return TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getHost(), own.getHost()) && page.getPort() == own.getPort();
    }

    /**
     * The bridge is registered under "androidInstance" before AgentWeb is built and go() starts
     * loading, so it exists when the first page's scripts run. With an English locale no bridge
     * object is exposed to pages.
     */
    public void setupAgentWeb(BrowserWebLayout webLayout) {
        if (!UrlConfig.isEnglishLocale()) {
            webLayout.getWebView().addJavascriptInterface(new JsBridge(), "androidInstance");
        }
        // container must already be found. AgentWeb inserts the web layout into it at full width
        // and height (-1 is MATCH_PARENT). Links that open other apps ask the user first.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(pageClient)
                .setAgentWebUIController(new AgentWebCustomUIController())
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(webLayout)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(buildUrl());

        View webView =  webLayout.getWebView();
        if(webView != null ){
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollHeight, int oldScrollX, int oldScrollY) {
                    // 累计滚动总距离
                    int deltaY = scrollHeight - lastScrollY;
                    // The second listener argument is the new vertical offset. Each event adds the
                    // distance from the last recorded offset, so scrolling from 0 to 300 and then
                    // back to 100 adds 300 and then 200, giving 500.
                    scrollY += Math.abs(deltaY);
                    lastScrollY = scrollHeight;
                    Log.d(LOG_TAG,"totalScrollY : " + scrollY);
                }
            });
        }
    }

    /**
     * Passes currentUrl through UrlConfig.buildUrl; whatever that returns is the address loaded.
     */
    public String buildUrl() {
        String url = UrlConfig.buildUrl(this, currentUrl);
        QLog.logDebug(LOG_TAG, "getUrl:" + url);
        return url;
    }


    public final WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Pages on another origin, such as external links followed from an app page, get no
            // device details.
            if (isAppPage(url)) {
                injectDeviceInfo();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            QLog.logInfo("Info", "BaseWebActivity onPageStarted");
            // Set here, before the new page's scripts run, so getUserInfo judges the page now
            // shown rather than the first one loaded.
            pageUrl = url;
        }
    };

    public final class JsBridge {

        private JsBridge() {

        }

        @JavascriptInterface
        public void onQQGroup() {
            openQqGroup();

        }

        @JavascriptInterface
        public void onVipPage() {
            showVipPage();
        }

        /**
         * Returns "{}" unless pageUrl has the app's origin. For app pages the JSON uses the same
         * keys as injectDeviceInfo, with openId always empty and "qnetSdkCode" always "0". The
         * device id follows the same isShowPrivacy rule.
         */
        @JavascriptInterface
        public String getUserInfo() {
            HashMap<String, String> userInfo = new HashMap<>();
            if (!isAppPage(pageUrl)) {
                return new JSONObject(userInfo).toString();
            }
            userInfo.put(KEY_CHANNEL, ((BaseApplication)getApplication()).getChannel());
            userInfo.put(KEY_UUID, !AppConfig.getInstance().isShowPrivacy() ? new DeviceUuidFactory(BrowserActivity.this).getUuidString() : "NotEnable");
            userInfo.put(KEY_APP_VERSION_CODE, String.valueOf(PackageUtils.getCurrentVersionCode(BrowserActivity.this)));
            userInfo.put(KEY_SYSTEM_VER, Build.VERSION.RELEASE);
            userInfo.put(KEY_DEVICE_BRAND, Build.BRAND);
            userInfo.put(KEY_DEVICE_MODEL, Build.MODEL);
            userInfo.put(KEY_PACKAGE_NAME, PackageUtils.getCurrentPackageName(BrowserActivity.this));
            try {
                userInfo.put(KEY_OPEN_ID,"");
            } catch (Exception e) {
                CrashReportHelper.reportCaughtException(e);
            }
            userInfo.put("qnetSdkCode", "0");
            JSONObject jsonObject = new JSONObject(userInfo);
            QLog.logDebug(LOG_TAG, "UserInfo.jsonObject : " + jsonObject.toString());
            if (TextUtils.isEmpty(userInfo.get(KEY_UUID))) {
                CrashReportHelper.reportCaughtException(new Exception("客户端 uuidValue is null"));
            }
            return jsonObject.toString();

        }

        /**
         * A null or empty package name goes to MarketUtils.toMarketDownload with this activity;
         * any other name is passed to othersAppToMarketDownload.
         */
        @JavascriptInterface
        public void skipAppMarket(String pkgName) {
            if (!TextUtils.isEmpty(pkgName)) {
                MarketUtils.othersAppToMarketDownload(BrowserActivity.this, pkgName, "");
            } else {
                MarketUtils.toMarketDownload(BrowserActivity.this);
            }
        }

        /**
         * Calls finish() directly, so unlike onBackPressed it sends no PrivacyReporter report.
         */
        @JavascriptInterface
        public void onBack() {
            finish();
        }
    }

    @Override
    public String getPagePrefix() {
        return "浏览器页面";
    }

    public final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Only an empty title is filled, so a title already set by setTitleForUrl or by an
            // earlier page is kept.
            if (toolbar != null && TextUtils.isEmpty(toolbar.getTitle())) {
                setToolbarTitle(title);
            }
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QLog.logInfo("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * super.onBackPressed() runs first, then the report sends milliseconds since onCreate and the
     * accumulated scroll. With isShowPrivacy() true the report goes through markVisit; otherwise
     * it goes through reportDuration.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppConfig.getInstance().isShowPrivacy()) {
            PrivacyReporter.getInstance().markVisit(System.currentTimeMillis() - startTime,scrollY);
        } else {
            PrivacyReporter.getInstance().reportDuration(System.currentTimeMillis() - startTime,scrollY);
        }
    }

    /**
     * The toolbar is initialised before its icon and colours are set, and the address is resolved
     * before setupAgentWeb loads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        startTime = System.currentTimeMillis();
        ImmersionBar.with(this).init();
        setLightStatusBarOn();
        initToolbar();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null);
        setNavigationIcon(drawable);
        try {
           parseIntent();
            parseIntentData(getIntent());
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    Uri intentData = intent.getData();
                    // A missing data URI throws here and is swallowed, leaving the address from
                    // the extra or the query parameter.
                    Objects.requireNonNull(intentData);
                    String stringData = intentData.toString();
                    if (!TextUtils.isEmpty(stringData) && TextUtils.isEmpty(intentData.getQueryParameter(URL_EXTRA))) {
                        if (!stringData.startsWith("http") && !stringData.startsWith("https")) {
                            stringData = "https://" + stringData;
                        }
                        currentUrl = new URL(stringData).toString();
                    }
                } catch (Exception e) {

                }
            }
            if (currentUrl != null) {
                toolbarStyle = (ToolbarStyleBean) intent.getSerializableExtra("toolbarStyle");
            }
            container = (LinearLayout) findViewById(R.id.container);
            long nowtime = System.currentTimeMillis();
            // webLayout must exist before setupAgentWeb, because the bridge is added to its
            // WebView.
            webLayout = new BrowserWebLayout(this);
            setupAgentWeb(webLayout);
            QLog.logInfo("Info", "init used time:" + (System.currentTimeMillis() - nowtime));
            if (toolbarStyle != null) {
                // getColor here takes resource ids from the bean, including getBottomLineColor.
                setBarColor(getResources().getColor(toolbarStyle.getBackgroundColorResId()));
                setToolbarTitleColor(getResources().getColor(toolbarStyle.getTitleTextColorResId()));
                setDividerColor(getResources().getColor(toolbarStyle.getBottomLineColor()));
                // A dark style calls setLightStatusBarOn and keeps the black back icon. Any other
                // style calls setDarkStatusBarOff and switches to the white icon.
                if (toolbarStyle.isDark()) {
                    setLightStatusBarOn();
                } else {
                    setDarkStatusBarOff();
                    drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null);
                    setNavigationIcon(drawable);
                }
            } else {
                setBarColor(getResources().getColor(R.color.white));
                setToolbarTitleColor(getResources().getColor(R.color.color_ff1a1a1a));
                hideDivider();
                applyDefaultToolbar();
            }
        } catch (Exception e) {
            String msg = "error : " + e.getMessage();
            QLog.logDebug(LOG_TAG, msg);
            // Any failure in the setup above lands here and is reported as
            // BrowserUrlIsNullException carrying the address resolved so far; the steps after the
            // failing one are skipped.
            CrashReportHelper.reportCaughtException(new BrowserUrlIsNullException("intent.url = " + currentUrl));
        }


    }

    public final void applyDefaultToolbar() {
        setLightStatusBarOn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView through AgentWeb. agentWeb is null when onCreate failed before
        // setupAgentWeb.
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //handle input key event
        if (null != agentWeb && agentWeb.handleKeyEvent(keyCode, event)) {
            // Returning true marks the key as consumed, so the activity's own onKeyDown does not
            // see it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Repeats onCreate's choice of setLightStatusBarOn for no style or a dark style, then
        // resumes the WebView before super.onResume().
        if (toolbarStyle == null || toolbarStyle.isDark()) {
            setLightStatusBarOn();
        }
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * Uses LanguageHelper.getDefaultLocale() unless shouldUseSystemLocale() is true, in which case
     * it uses getFallbackLocale(). Only the language code is returned.
     */
    public final String currentLanguage() {
        if (!LanguageHelper.shouldUseSystemLocale()) {
            return LanguageHelper.getDefaultLocale().getLanguage();
        } else {
            return LanguageHelper.getFallbackLocale().getLanguage();
        }
    }

    /**
     * Also passes the whole data URI to setTitleForUrl. A URI without a "url" query parameter
     * leaves currentUrl untouched, and parse failures are only logged.
     */
    public final void parseIntentData(Intent intent) {
        QLog.info("getIntentData ");
        String url;

        if (intent != null) {
            try {
                Uri uri = intent.getData();
                if (null == uri) {
                    AdLogger.logDebug("getData null");
                    return;
                }
                setTitleForUrl(uri.toString());
                url = uri.getQueryParameter(URL_EXTRA);
                if (!TextUtils.isEmpty(url)) {
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        url = "https://" + url;
                    }
                    currentUrl = new URL(url).toString();
                }
            } catch (Exception e) {
                AdLogger.logDebug("Exception," + e);
            }
        }
    }

    /**
     * The URL extra gets the same https prefixing and URL check as parseIntentData. Failures only
     * print a stack trace and leave currentUrl as it was.
     */
    public final void parseIntent() throws IllegalArgumentException {
        String TAG = "parseIntent";
        AdLogger.logInfo(TAG);
        String paramUrl = null;
        String paramTitle = null;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(TITLE_EXTRA)) {
                paramTitle = intent.getStringExtra(TITLE_EXTRA);
            }

            if (intent.hasExtra(URL_EXTRA)) {
                try {
                    paramUrl = intent.getStringExtra(URL_EXTRA);
                    if (!TextUtils.isEmpty(paramUrl)) {
                        if (!paramUrl.startsWith("http") && !paramUrl.startsWith("https")) {
                            paramUrl = "https://" + paramUrl;
                        }
                        currentUrl = new URL(paramUrl).toString();
                    }
                    AdLogger.logInfo("param url:" + paramUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Opens the link held in the string resource join_qq_link. Returns false when startActivity
     * throws, for example with ActivityNotFoundException when nothing can handle the link.
     */
    public final boolean openQqGroup() {
        String joinQQGroupId = getResources().getString(R.string.join_qq_link);
        Intent i = new Intent();
        i.setData(Uri.parse(joinQQGroupId));
        try {
            startActivity(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * JsBridge.onVipPage calls this. It does nothing here and is not final, so a subclass can
     * override it.
     */
    public void showVipPage() {
    }
}
