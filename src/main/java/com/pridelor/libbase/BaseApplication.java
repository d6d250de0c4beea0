/*
 * Boots the app in two phases and exposes the process-wide Application. onCreate sets up logging,
 * the config cache, the app-scoped ViewModel store, language handling, the HTTP client and
 * activity tracking. Everything else waits until the privacy manager notifies the listener
 * registered there, which runs initAfterPrivacy, then loadOaid, then initCommonSdk on the main
 * thread. Subclasses steer this sequence through the empty or boolean hook methods. initHttp adds
 * common headers and interceptors, and can route traffic through interceptEncrypted, while error
 * code 618 starts migrateUser, guarded by migrationInProgress.
 */
package com.pridelor.libbase;

import app.network.CommonSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adreview.AdReviewManager;
import com.pridelor.libbase.adlibrary.adreview.AdReviewRules;
import com.pridelor.libbase.antidebug.AntiDebug;
import com.pridelor.libbase.antidebug.IAntiDebugCallback;
import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.cache.UserMigrationCache;
import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.cache.FirstUploadStore;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.data.cache.MarketCache;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.error.OpenSpCacheException;
import com.pridelor.libbase.http.entity.EncryptDoneTag;
import com.pridelor.libbase.interceptor.BaseParamsInterceptor;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.statistics.MarketStatisticsHelper;
import com.pridelor.libbase.utils.ActivityUtils;
import com.pridelor.libbase.utils.AesCipher;
import com.pridelor.libbase.utils.ContentProviderInitWatchdog;
import com.pridelor.libbase.utils.ProviderInstaller;
import com.pridelor.libbase.utils.SdkInitWatchdog;
import com.pridelor.libbase.utils.SystemPropertiesUtils;
import com.pridelor.libbase.utils.OaidUtil;
import com.pridelor.libbase.utils.OperationModelManager;
import localeutil.LanguageHelper;
import localeutil.LocaleChangeListener;
import app.common.AppConfig;
import app.common.AppExecutors;
import ApiCallbacks.ApiCallback;
import ApiCallbacks.ApiCallbackProxy;
import ApiService.HttpClient;
import monitor.ActivityMonitor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.common.activitymonitor.ActivityState;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;
import qcom.zhouyou.http.request.BaseBodyRequest;

public abstract class BaseApplication extends Application implements ViewModelStoreOwner, IAntiDebugCallback {
    /**
     * Assigned only in onCreate, so every static getter below returns null before the
     * Application's onCreate has run, including during attachBaseContext.
     */
    public static Application appInstance;
    public AppExecutors appExecutors;
    /**
     * Backs getViewModelStore; it must be assigned before createAppViewModelProvider is called,
     * because that provider uses this Application as its store owner.
     */
    public ViewModelStore viewModelStore;
    /**
     * Filled by createViewModelFactory on first use; later calls return the same factory object.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public BaseViewModel baseViewModel;

    public static final String TAG = BaseApplication.class.getSimpleName();
    public PrivacyUpdateCallBackManager.Listener privacyListener;
    /**
     * Wall-clock millis taken at the very start of onCreate; reportStartupEvents subtracts it from
     * the privacy dialog's creation time and skips that report while it is still 0.
     */
    public static long appCreateTime = 0;
    /**
     * Bound to the main looper when the Application is constructed, so the OAID callbacks posted
     * through it run initCommonSdk on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by migrateUser before its login request and cleared only by that request's onError;
     * volatile because migrateUser is reached both from initCommonSdk and from the HTTP global
     * error listener.
     */
    public volatile boolean migrationInProgress = false;

    /**
     * The six static getters all return the same appInstance field.
     */
    public static Application getApp() {
        return appInstance;
    }

    public static Application getAppInstance() {
        return appInstance;
    }

    public static Application getInstance() {
        return appInstance;
    }

    public static Application getApplication() {
        return appInstance;
    }

    public static Application getAppContext() {
        return appInstance;
    }

    public static Application getContext() {
        return appInstance;
    }

    /**
     * Reads the shared ActivityMonitor, which registerActivityCallbacks feeds with every activity
     * lifecycle change.
     */
    public boolean isAppForeground() {
        return ActivityMonitor.getInstance().isForeground();
    }

    /**
     * Called from the foreground listener that initCommonSdk adds, so neither this hook nor
     * onAppBackground fires before that step.
     */
    public void onAppForeground() {}

    public void onAppBackground() {}

    /**
     * When this returns true, AntiDebug gets no callback, CommonSdk encryption is disabled, HTTP
     * logging is configured with true, and requests carry isEncrypt 0 with no encrypting
     * interceptor.
     */
    public boolean isAntiDebugDisabled() {
        return false;
    }

    /**
     * Checked first by migrateUser; returning false turns every migration attempt into a logged
     * no-op.
     */
    public boolean isUserMigrationEnabled() {
        return true;
    }

    /**
     * First step after the privacy agreement: the crash report SDK.
     */
    public void initCrashReport() {}

    public void onPrivacyInit() {}

    public boolean isTestEnvironment() {
        return false;
    }

    /**
     * When true, initAfterPrivacy waits for OperationModelManager to load the operation mode and
     * passes loadOaid as its callback; otherwise loadOaid runs at once.
     */
    public boolean shouldDeferOaid() {
        return false;
    }

    /**
     * Gates the asynchronous version check started in initAfterPrivacy, whose result only reaches
     * onVersionChecked.
     */
    public boolean shouldCheckAppUpdate() {
        return true;
    }

    /**
     * Runs once the content providers are installed.
     */
    public void initExtraSdk() {}

    /**
     * Runs in onCreate once the stores are open, before the rest of the start reads them.
     */
    public void preInit() {}

    /**
     * The app's own data work after the privacy agreement, on the SDK worker thread
     * (BaseApp.initSdksInBackground), so it may touch the database.
     */
    public void initAppData() {}

    /**
     * Last step of initCommonSdk.
     */
    public void lateInit() {}

    /**
     * Read twice, in attachBaseContext to hook ActivityThread and in initAfterPrivacy to install
     * the providers, so one value controls both steps.
     */
    public boolean shouldInstallProviders() {
        return true;
    }

    /**
     * The review config is applied only on a device at 100% battery, on a charger and with adb on.
     * Otherwise AdManager is left as it is.
     */
    public final void applyAdReviewRules() {
        // All three values come from DeviceInfoCache, which initAfterPrivacy fills with
        // collectDeviceInfo shortly before calling this method.
        if (DeviceInfoCache.getInstance().getBatteryLevel() == 100 && DeviceInfoCache.getInstance().isCharging()
                && DeviceInfoCache.getInstance().isAdbEnabled()) {
            AdManager.getInstance()
                    .setReviewConfig(AdReviewManager.getInstance()
                    .createConfig(AdReviewRules.getDefault()));
        }
    }

    /**
     * Passed to VersionCheckManager.checkUpdateAsync as a method reference; it only logs the flag.
     */
    public static void onVersionChecked(boolean hasNewVersion) {
        QLog.logDebug(TAG, "hasNewVersion : " + hasNewVersion);
    }

    public static Handler getMainHandler(BaseApplication application) {
        return application.mainHandler;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static so the login callback in migrateUser can clear the flag; returns the value it stored.
     */
    public static boolean setMigrationInProgress(BaseApplication application, boolean inProgress) {
        application.migrationInProgress = inProgress;
        return inProgress;
    }

    /**
     * 反调试回调
     */
    @Override
    public void beInjectedDebug() {
        // Reached only after initCommonSdk registers this object with AntiDebug, which it skips
        // when isAntiDebugDisabled returns true; the base class only logs.
        android.util.Log.d(TAG, "beInjectedDebug");
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }


    public String getChannel() {
        // Same channel value that initAfterPrivacy passes to CommonSdk.init.
        return ActivityUtils.getChannel(this);
    }

    public String getBaseUrl() {
        // Read once by initHttp to set the HTTP client's base URL; a subclass overrides this to
        // point at another host.
        return UrlConfig.API_BASE_URL;
    }

    public void setAppLanguage(String language) {
        new HttpParams().put("appLanguage", language);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Routes through getSystemServiceInternal so a subclass can change service lookup by
        // overriding that one hook.
        return getSystemServiceInternal(name);
    }
    
    /**
     * Internal implementation for getSystemService.
     */
    public Object getSystemServiceInternal(@NonNull String name) {
        return super.getSystemService(name);
    }

    /**
     * 完全跳过父类 BaseApplication.getSystemService，直接调用 Application 的实现。
     */
    public Object getSuperSystemService(@NonNull String name) {
        // Calls Application's implementation directly, so it still reaches the platform service
        // when getSystemServiceInternal is overridden.
        return super.getSystemService(name);
    }

    public boolean isShowTouchesEnabled(Context context) {
        try {
            // Reads the system setting with default 0 and counts only the exact value 1 as on; any
            // exception, such as a denied read, yields false.
            int state = Settings.System.getInt(context.getContentResolver(), "show_touches", 0);
            QLog.logDebug(TAG, "isShowTouchesEnabled : " + state);
            return state == 1;
        } catch (Throwable e) {
            QLog.logDebug(TAG, "isShowTouchesEnabled error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public final boolean isVivoScreenRecordEnabled(Context context) {
        try {
            // Unlike the check above, any positive value counts as on; a missing setting reads as
            // 0 and gives false.
            int state = Settings.System.getInt(context.getContentResolver(), "vivo_screen_record_switch_setting", 0);
            QLog.logDebug(TAG, "isVivoScreenRecord : " + state);
            return state > 0;
        } catch (Throwable e) {
            QLog.logDebug(TAG, "isVivoScreenRecord error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        // Has no try/catch of its own; its only caller in this class, reportStartupEvents, runs it
        // inside a catch-all.
        return Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                0
        ) > 0;
    }


    @Override
    public void attachBaseContext(Context base) {
        try {
            // Runs before super.attachBaseContext; any exception is printed and startup continues
            // without the hook.
            if (shouldInstallProviders()) {
                ProviderInstaller.hookActivityThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base is wrapped by LanguageHelper before being attached, so resource lookups through
        // this Application go through the wrapped context from the start.
        super.attachBaseContext(LanguageHelper.wrapContext(base));
        stopFinalizerWatchdog();
        QLog.logDebug(TAG, "attachBaseContext");
    }

    /**
     * 终止java系统的 FinalizerWatchdogDaemon 线程
     */
    public final void stopFinalizerWatchdog() {
        // Acts only on the three device models matched below and only below Android P; every other
        // device returns without touching the daemon.
        String model = Build.MODEL;
        QLog.logDebug(TAG, model);
        if (!TextUtils.isEmpty(model)) {
            if (model.contains("OPPO R9") || model.contains("OPPO A57") || model.contains("OPPO A37")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    QLog.logWarn(TAG, "stopWatchDog, do not support after Android P, just return");
                    return;
                }
                try {
                    // Reflects on the runtime's private finalizer watchdog class and reads its
                    // static INSTANCE singleton.
                    Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    Object instanceObj = field.get(null);
                    try {
                        // First attempt nulls the thread field on the daemon's superclass; if that
                        // throws, the fallback invokes the superclass's stop method, and every
                        // failure is only printed.
                        Field threadField = clazz.getSuperclass().getDeclaredField("thread");
                        threadField.setAccessible(true);
                        threadField.set(instanceObj, null); //释放线程
                    } catch (Throwable e) {
                        e.printStackTrace();
                        try {
                            Method stopMethod = clazz.getSuperclass().getDeclaredMethod("stop");
                            stopMethod.setAccessible(true);
                            stopMethod.invoke(instanceObj);    //停止线程
                        } catch (Throwable stopError) {
                            stopError.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //监听系统语言变化
        QLog.logDebug(TAG, "onConfigurationChanged()");
        // The new system locale is applied only while the app follows the system language; an
        // explicitly chosen app language is kept across configuration changes.
        if (LanguageHelper.isFollowSystem()) {
            LanguageHelper.applyLanguage(this, LanguageHelper.getSystemLocale());
        }
    }

    @Override
    public void onCreate() {
        // Taken before anything else, so the duration reported later covers all of onCreate.
        appCreateTime = System.currentTimeMillis();
        super.onCreate();
        //初始化QLog
        QLog.init(this);
        //注册隐私协议监听
        registerPrivacyListener();
        QLog.logDebug(this.getClass().getSimpleName(), "onCreate()");
        // appInstance is set only here, after QLog and the privacy listener are set up; code that
        // runs earlier must not rely on the static getters.
        appInstance = this;
        //初始化AppConfig
        AppConfig.getInstance().initCache(this);
        // preInit runs after AppConfig's cache is opened and before the ViewModel, language and
        // HTTP setup below.
        preInit();
        //初始化AppExecutors
        appExecutors = new AppExecutors();
        //初始化ViewModelStore
        viewModelStore = new ViewModelStore();
        //初始化BaseViewModel
        baseViewModel = createAppViewModelProvider().get(BaseViewModel.class);
        //初始化语言库
        initLanguage();
        //初始化网络请求库
        HttpClient.init(this);
        // Lifecycle callbacks are registered here in onCreate, ahead of any activity, so
        // ActivityMonitor sees every activity from the first one.
        registerActivityCallbacks();
        //初始化Countly计数SDK
        Countly.sharedInstance().setApplication(this);
        // The migration state is seeded from whether the privacy dialog still needs showing;
        // initCommonSdk and migrateUser later read it through shouldMigrate.
        UserMigrationCache.getInstance().initMigrationState(AppConfig.getInstance().isShowPrivacy());


        // observeForever has no lifecycle owner, so this observer stays for the whole process and
        // runs on every true value posted to loadingLiveData, not just the first.
        getBaseViewModel().loadingLiveData.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // Debug logs buffered in AppConfig are replayed into QLog and the buffer is
                    // cleared; a non-empty buffer also files a caught-exception report.
                    LinkedHashMap<String, String> debugLogs = AppConfig.getInstance().getDebugLogs();
                    if (debugLogs != null && debugLogs.size() > 0) {
                        for (Map.Entry<String, String> entry : debugLogs.entrySet()) {
                            QLog.logDebug(entry.getKey(), entry.getValue());
                        }
                        debugLogs.clear();
                        CrashReportHelper.reportCaughtException(new OpenSpCacheException("开启sp缓存"));
                    }
                    // Runs on each true value, so its events can be sent more than once per
                    // process.
                    BaseApplication.this.reportStartupEvents();
                    // The stored flag is cleared before MarketStatisticsHelper.init, so that init
                    // runs once per stored flag even when more true values arrive.
                    if (FirstUploadStore.getInstance().isFirstUpload()) {
                        FirstUploadStore.getInstance().setFirstUpload(false);
                        
                        MarketStatisticsHelper.init(BaseApplication.getApp());
                    }
                }
            }
        });

        // If the privacy dialog is not needed, notifying here lets the listener registered at the
        // top of onCreate run initAfterPrivacy; otherwise that waits for a later notifyComplete.
        if (!AppConfig.getInstance().isShowPrivacy()) {
            PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        }
    }

    public final void registerActivityCallbacks() {
        // One anonymous callback forwards each lifecycle state to ActivityMonitor; the DataSdk
        // calls in resume and pause happen only once the privacy dialog no longer needs showing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            public void onActivityPaused(@NonNull final Activity activity) {
                ActivityMonitor.getInstance().onActivityStateChanged(activity, ActivityState.PAUSED);
                // Uses the same privacy condition as onActivityResumed, so each
                // stopActivityTracking pairs with the startActivityTracking made on resume.
                if (!AppConfig.getInstance().isShowPrivacy()) {
                    if (!(activity instanceof BaseActivity)) {
                        // 只有不是 BaseActivity 的 Activity 才由 Application 统一处理
                        DataSdk.recordLog(activity, activity.getClass().getSimpleName());
                    }
                    // 停止追踪 Activity
                    DataSdk.stopActivityTracking(activity);
                }
            }

            public void onActivityStarted(@NonNull final Activity activity) {
                ActivityMonitor.getInstance().onActivityStateChanged(activity, ActivityState.STARTED);
            }

            public void onActivityDestroyed(@NonNull final Activity activity) {
                ActivityMonitor.getInstance().onActivityStateChanged(activity, ActivityState.DESTROYED);
            }

            public void onActivityStopped(@NonNull final Activity activity) {
                ActivityMonitor.getInstance().onActivityStateChanged(activity, ActivityState.STOPPED);
            }

            public void onActivityCreated(@NonNull final Activity activity, final Bundle savedInstanceState) {
                ActivityMonitor.getInstance().onActivityStateChanged(activity, ActivityState.CREATED);
            }

            public void onActivityResumed(@NonNull final Activity activity) {
                ActivityMonitor.getInstance().onActivityStateChanged(activity, ActivityState.RESUMED);
                // Before privacy consent, resuming an activity updates only ActivityMonitor and
                // leaves DataSdk untouched.
                if (!AppConfig.getInstance().isShowPrivacy()) {
                    if (!(activity instanceof BaseActivity)) {
                        // 只有不是 BaseActivity 的 Activity 才由 Application 统一处理
                        DataSdk.recordBreadcrumb(activity, activity.getClass().getSimpleName());
                    }
                    // 开始追踪 Activity
                    DataSdk.startActivityTracking(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle outState) {

            }

        });
    }

    public void reportStartupEvents() {
        // These three calls run outside the try; inside it, the first throwable silently ends
        // every remaining report.
        com.pridelor.libbase.advp.PrivacyReporter.getInstance().reportSize();
        DeviceInfoCache.getInstance().reportInstallSource();
        reportDisplays(BaseApplication.this);

        try {
            // Both timestamps must be non-zero: e.g. appCreateTime 1000 and a dialog created at
            // 2500 give dur "1500" ms, sent as a string attribute.
            if (appCreateTime != 0 && PrivacyPolicyDialog.lastViewCreatedTime != 0) {
                long AppCreateToPrivacyDur = PrivacyPolicyDialog.lastViewCreatedTime - appCreateTime;
                QLog.logDebug(TAG, "AppCreateToPrivacyDur : " + AppCreateToPrivacyDur);
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("dur", String.valueOf(AppCreateToPrivacyDur));
                DataSdk.recordEvent(BaseApplication.this, "ct_p_fs1", attributes);
                DataSdk.recordViewAsync(BaseApplication.this, "ct_pv_ag");
            }
            // The three environment checks each send their own view event, independently of one
            // another.
            if (isShowTouchesEnabled(BaseApplication.this)) {
                DataSdk.recordViewAsync(BaseApplication.this, "pa_tt");
            }
            if (isVivoScreenRecordEnabled(BaseApplication.this)) {
                DataSdk.recordViewAsync(BaseApplication.this, "pa_vsr");
            }
            if (isDevelopmentSettingsEnabled(BaseApplication.this)) {
                DataSdk.recordViewAsync(BaseApplication.this, "pa_dev");
            }
            // A null brand becomes empty and matching is done in lower case, so the brand check
            // ignores letter case.
            String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
            if (brand.contains("vivo") || brand.contains("iqoo")) {
                String logState = SystemPropertiesUtils.getProperty("persist.sys.vivolog.state", "");
                QLog.logDebug(TAG, "logStatus : " + logState);
                // The log-state property is only logged; a missing refresh-rate setting reads as
                // -1 and is sent as the fps attribute "-1".
                int screenRefresh = Settings.Global.getInt(getContentResolver(), "vivo_screen_refresh_rate_mode", -1);
                QLog.logDebug(TAG, "screenRefresh : " + screenRefresh);
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("fps", "" + screenRefresh);
                DataSdk.recordEvent(BaseApplication.this, "pa_v_fps", attributes);
            }
            // Reports the version check's market-query failure flag as it stands at the moment
            // this runs.
            if (VersionCheckManager.marketQueryFailed) {
                DataSdk.recordViewAsync(BaseApplication.this, "ct_e_ckver");
            }
        } catch (Throwable ignore) {}
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        QLog.logDebug(this.getClass().getSimpleName(), "onLowMemory()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        QLog.logDebug(this.getClass().getSimpleName(), "onTerminate()");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.logDebug(TAG, "onTrimMemory");
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // Returns the store created in onCreate; it is null before then.
        return viewModelStore;
    }

    /**
     * Uses the application context cast to BaseApplication as the owner, so ViewModels from this
     * provider live in viewModelStore and outlast every activity.
     */
    public ViewModelProvider createAppViewModelProvider() {
        //默认以BaseApplication为全局ViewModel进行存放
        return new ViewModelProvider(((BaseApplication) getApplicationContext()), createViewModelFactory(this));
    }

    public final ViewModelProvider.Factory createViewModelFactory(Application application) {
        // Lazy: the first caller's Application fixes the factory, and later arguments are ignored.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    public BaseViewModel getBaseViewModel() {
        return baseViewModel;
    }

    /**
     * 检测Display，存在多个Display时上报
     */
    public void reportDisplays(Context context) {
        try {
            // A null DisplayManager is logged and ends the check; any other exception is caught
            // below and logged as an error.
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null) {
                QLog.logWarn("DisplayCheck", "DisplayManager is null");
                return;
            }
            Display[] displays = displayManager.getDisplays();
            StringBuilder sb = new StringBuilder();
            for (Display display : displays) {
                // 获取显示器的详细信息
                QLog.logDebug("DisplayCheck",
                        "Display ID: " + display.getDisplayId() + "\n" +
                                "Name: " + display.getName() + "\n" +
                                "Flags: " + display.getFlags() + "\n" +
                                "Width: " + display.getWidth() + ", " + "Height: " + display.getHeight() + "\n" +
                                "--------------------------");
                // Names are joined with ", " in display order, e.g. displays named A and B give
                // "A, B"; the event is sent only when there is more than one display.
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(display.getName());
            }
            if (displays.length > 1) {
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("names", sb.toString());
                DataSdk.recordEvent(context, "pa_dsp", attributes);
            }
        } catch (Exception e) {
            QLog.logError("DisplayCheck", "检测Display异常 : " + e.getMessage());
        }
    }

    public static class AppLanguageInterceptor extends BaseParamsInterceptor<AppLanguageInterceptor> {
        @Override
        public TreeMap<String, String> appendCommonParams(TreeMap<String, String> params) {
            // Puts the current app locale's language code, e.g. "en" or "zh", under appLanguage,
            // replacing any value already in the map.
            params.put("appLanguage", LanguageHelper.getAppLocale().getLanguage());
            return params;
        }
    }

    /**
     * Called from onCreate after the ViewModel setup; LanguageHelper is initialised first, ahead
     * of the listener registration and locale reads below.
     */
    public final void initLanguage() {
        //初始化语言库
        LanguageHelper.init(this);
        //添加系统语言和应用语言切换监听
        LanguageHelper.addLocaleChangeListener(new LocaleChangeListener() {
            @Override
            public void onSystemLocaleChanged(Locale preLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + preLocale + "，新语种："
                        + newLocale + "，是否跟随系统：" + LanguageHelper.isFollowSystem());
                // Forwards to the overridable hook so subclasses can react without registering a
                // listener of their own.
                BaseApplication.this.onSystemLocaleChanged(preLocale, newLocale);
            }

            @Override
            public void onAppLocaleChanged(Locale preLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：" + preLocale + "，新语种：" + newLocale);
                BaseApplication.this.onAppLocaleChanged(preLocale, newLocale);
            }
        });

        // Only a system-following app is redirected; an app locale the user set explicitly is left
        // alone.
        if (LanguageHelper.isFollowSystem()) {
            // App语言不是中文简体、中文繁体或英文时切换为英文
            String language = LanguageHelper.getAppLocale().getLanguage();    //获取当前App语言
            // Compares language codes only: Locale.CHINA and Locale.TAIWAN both give "zh", so any
            // Chinese variant is kept, "en" is kept, and e.g. "fr" or "ja" switches the app to
            // English.
            boolean isRedirectLanguage = !Locale.CHINA.getLanguage().equals(language) && !Locale.TAIWAN.getLanguage().equals(language) && !Locale.ENGLISH.getLanguage().equals(language);
            if(isRedirectLanguage) {
                //默认设置为英文
                LanguageHelper.setAppLocale(this,  Locale.ENGLISH);
            }
        }
    }

    /**
     * 系统语言切换监听
     *
     * @param preLocale 旧语种
     * @param newLocale 新语种
     */
    public void onSystemLocaleChanged(Locale preLocale, Locale newLocale) {
    }

    /**
     * App语言切换监听
     *
     * @param preLocale 旧语种
     * @param newLocale 新语种
     */
    public void onAppLocaleChanged(Locale preLocale, Locale newLocale) {
    }

    /**
     * 隐私协议监听
     */
    public final void registerPrivacyListener() {
        // The lambda is kept in a field so initAfterPrivacy can remove this exact instance from
        // the manager.
        privacyListener = () -> initAfterPrivacy();
        PrivacyUpdateCallBackManager.getInstance().addListener(privacyListener);
    }

    /**
     * 隐私协议同意后的初始化
     */
    private void initAfterPrivacy() {
        // Removing the listener first means a later notifyComplete does not run the whole sequence
        // again.
        if (privacyListener != null) {
            PrivacyUpdateCallBackManager.getInstance().removeListener(privacyListener);
        }
        // Crash reporting is set up first, ahead of all the SDK work below.
        initCrashReport();
        if (shouldCheckAppUpdate()) {
            // Runs asynchronously; its result goes to onVersionChecked, and
            // VersionCheckManager.marketQueryFailed is read later by reportStartupEvents.
            VersionCheckManager.checkUpdateAsync(this, BaseApplication::onVersionChecked);
        }
        // Covers only provider install and initExtraSdk. If either throws, the cancel below is
        // never reached.
        ContentProviderInitWatchdog.scheduleTimeout(3000L);
        QLog.debug("privacyUpdateListener initBuglySdk");
        if (shouldInstallProviders()) {
            ProviderInstaller.installProviders(this);
        }
        initExtraSdk();
        ContentProviderInitWatchdog.cancel();
        // A 5000 ms watchdog is scheduled ahead of the common SDK, device info, HTTP and market
        // steps that follow.
        SdkInitWatchdog.scheduleTimeout(5000L);
        QLog.debug("privacyUpdateListener initProvider");
        // CommonSdk receives appInstance, which onCreate has set by now, and the same channel that
        // getChannel returns.
        CommonSdk.getInstance().init(appInstance, "122", ActivityUtils.getChannel(appInstance));
        // Encryption in CommonSdk follows the same switch as the HTTP layer: disabled exactly when
        // isAntiDebugDisabled returns true.
        CommonSdk.getInstance().setEncryptDisabled(isAntiDebugDisabled());
        QLog.debug("privacyUpdateListener QCommonSdk.getInstance().init");
        // Device info is collected before initHttp, which copies network type, MAC and IMEI into
        // the common headers, and before applyAdReviewRules, which reads battery, charging and adb
        // state from the same cache.
        DeviceInfoCache.getInstance().collectDeviceInfo();
        QLog.debug("privacyUpdateListener PrivacyDeviceInfoCache.getInstance().init()");
        initHttp();
        QLog.debug("privacyUpdateListener initHttp()");
        MarketCache.getInstance().refreshMarketInfo(this);
        QLog.debug("privacyUpdateListener ThirdMarketSearchCache()");

        com.pridelor.libbase.advp.PrivacyReporter.getInstance().sendAdReview();
        QLog.debug("privacyUpdateListener checkReadPrivacyPolicy()");
        applyAdReviewRules();
        QLog.debug("privacyUpdateListener checkAdvp()");
        // Either path ends in loadOaid, and either OAID callback then leads to initCommonSdk.
        if (shouldDeferOaid()) {
            OperationModelManager.getInstance().loadOperationMode(this::loadOaid);
        } else {
            loadOaid();
        }
    }

    public final void loadOaid() {
        QLog.logDebug(TAG, "loadOaid");
        // Both outcomes are posted to mainHandler, so initCommonSdk runs on the main thread
        // whichever thread OaidUtil calls back on.
        OaidUtil.fetchOaid(this, new OaidUtil.Callback() {

            @Override
            public void onSuccess(final String oaid) {
                getMainHandler(BaseApplication.this).post(() -> {
                    saveOaidAndInit(oaid);
                });
            }

            @Override
            public void onError(Throwable error) {
                getMainHandler(BaseApplication.this).post(() -> {
                    onOaidFailed();
                });
            }

            private void saveOaidAndInit(String oaid) {
                // On success the OAID goes into the oaId common header before initCommonSdk; on
                // failure initCommonSdk runs without it.
                HttpHeaders commonHeaders = new HttpHeaders();
                commonHeaders.put("oaId", oaid);
                HttpClient.getInstance().setCommonHeaders(commonHeaders);
                BaseApplication.this.initCommonSdk();
            }

            private void onOaidFailed() {
                BaseApplication.this.initCommonSdk();
            }
        });
    }

    public void initCommonSdk() {
        QLog.logDebug(TAG, "initCommonSdk");
        // migrateUser repeats this shouldMigrate check along with its other guards, so this outer
        // test only skips a needless call.
        if (UserMigrationCache.getInstance().shouldMigrate()) {
            migrateUser();
        }
        if (!isAntiDebugDisabled()) {
            // Registered only when anti-debug is enabled; beInjectedDebug is the method it calls
            // back.
            AntiDebug.setAntiDebugCallback(this);
        }
        // Each call to initCommonSdk adds another listener, so calling it twice would fire
        // onAppForeground and onAppBackground twice per change.
        ActivityMonitor.getInstance().addForegroundListener(new ActivityMonitor.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                if (isForeground) {
                    android.util.Log.i(TAG, "onForeground");
                    BaseApplication.this.onAppForeground();
                } else {
                    android.util.Log.i(TAG, "onBackground");
                    BaseApplication.this.onAppBackground();
                }
            }
        });
        // 拉取隐私弹窗更新配置
        com.pridelor.libbase.privacy.PrivacyUpdateController.getInstance().fetchUpdateSilently(this);
        // lateInit is the final hook, after the foreground listener and the privacy-update fetch.
        lateInit();
    }

    public boolean isAntiDebugEnabled() {
        return !isAntiDebugDisabled();
    }

    public final void initHttp() {

        // Logging is configured with the isAntiDebugDisabled value, so one switch controls both
        // logging and encryption.
        HttpClient.getInstance()
                .setLogConfig("EasyHttp", isAntiDebugDisabled());
        String baseUrl = getBaseUrl();
        HttpClient.getInstance()
                .setBaseUrl(baseUrl)
                .addInterceptor(new AppLanguageInterceptor());
        HttpHeaders headers = new HttpHeaders();
        // The company header is the developer_path string resource with every slash removed, e.g.
        // "/abc/" becomes "abc".
        headers.put("company", getString(R.string.developer_path).replace("/", ""));
        headers.put("networkStatus", DeviceInfoCache.getInstance().getNetworkType());
        headers.put("mac", DeviceInfoCache.getInstance().getMac());
        headers.put("imei", DeviceInfoCache.getInstance().getImei());
        boolean isLogin = UserInfoManager.getInstance().isLogin();
        // A logged-out user gets a null userId value.
        headers.put("userId", isLogin ? UserInfoManager.getInstance().getUserId() : null);
        // With anti-debug enabled, every request carries isEncrypt 1 and the encrypting
        // interceptor is added; otherwise isEncrypt 0 is sent, which interceptEncrypted would also
        // treat as a bypass.
        if (isAntiDebugEnabled()) {
            headers.put("isEncrypt", "1");
            HttpClient.getInstance().addInterceptor(chain -> interceptEncrypted(chain));
        } else {
            headers.put("isEncrypt", "0");
        }
        // For GET requests only, the decoded URL is split on '?': more than two parts means more
        // than one '?', e.g. "/a?x=1?y=2" gives three parts and is recorded as pa_caurl, while the
        // request always proceeds unchanged.
        HttpClient.getInstance().addNetInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                if ("GET".equals(request.method())) {
                    String url = URLDecoder.decode(request.url().toString(), "utf-8");
                    int length = url.split("\\?").length;
                    if (length > 2) {
                        try {
                            HashMap<String, Object> attributes = new HashMap<>();
                            attributes.put("url", url);
                            DataSdk.recordEvent(getAppInstance(), "pa_caurl", attributes);
                        } catch (Throwable ignored) {

                        }
                    }
                }
                return chain.proceed(request);
            }
        });
        HttpClient.getInstance()
                .setCommonHeaders(headers);
        // Every API error passes through handleApiError, which is how a 618 code starts
        // migrateUser.
        HttpClient.getInstance().setGlobalErrorListener(e -> handleApiError(e));
    }

    private void handleApiError(ApiException e) {
        if (e != null) {
            // Only 618 leads to action; 617, every other code and a null exception produce at most
            // a log line.
            if (e.getCode() == 618) {
                //老用户登录态未迁移
                QLog.logDebug(TAG, "老用户升级没走登录 : " + e.getMessage());
                migrateUser();
            } else if (e.getCode() == 617) {
                //用户退出登录
                QLog.logDebug(TAG, "用户退出登录");
            }
        }
    }

    public void migrateUser() {
        // Guards run in order: feature switch, pending-migration state, login, then the
        // in-progress flag; any failing guard returns before a request is built.
        if (!isUserMigrationEnabled()) {
            QLog.logDebug(TAG, "userMagration = false");
            return;
        }
        if (!UserMigrationCache.getInstance().shouldMigrate()) {
            return;
        }
        if (!UserInfoManager.getInstance().isLogin()) {
            QLog.logDebug(TAG, "用户未登录");
            return;
        }
        if (migrationInProgress) {
            QLog.logDebug(TAG, "userMigration already in progress, skip");
            return;
        }
        // Set before the asynchronous request, so a second trigger, such as a 618 error arriving
        // while this login is in flight, is skipped.
        migrationInProgress = true;
        QLog.logDebug(TAG, "userMagration");
        String queryLoginType = "";
        String openId = UserInfoManager.getInstance().getUserId();
        // The stored login type is compared with two login-type string resources and mapped to the
        // platform codes sent in the request; any other type leaves the platform empty.
        if (getResources().getString(com.pridelor.libbase.login.R.string.login_type_qq).equals(UserInfoManager.getInstance().getLoginType())) {
            queryLoginType = "qq";
        } else if (getResources().getString(com.pridelor.libbase.login.R.string.login_type_wx).equals(UserInfoManager.getInstance().getLoginType())) {
            queryLoginType = "wx";
        }
        String unionid = UserInfoManager.getInstance().getUnionId();
        // A null unionId becomes empty, which the identifier line below then treats as absent.
        if (unionid == null) {
            unionid = "";
        }
        final LoginParams loginParams = LoginParams.open(openId, unionid, UserInfoManager.getInstance().getAvatar(), UserInfoManager.getInstance().getNickname(), queryLoginType);
        QLog.logDebug(TAG, "userMagration : " + loginParams.toString());
        //登录
        final JSONObject json = new JSONObject();
        BaseBodyRequest request = HttpClient.post("/api/v1/user/login");
        try {
            json.put("openId", loginParams.getOpenId());
            // identifier prefers unionId and falls back to openId, e.g. openId "u1" with unionId
            // "" sends "u1".
            json.put("identifier", TextUtils.isEmpty(loginParams.getUnionId()) ? loginParams.getOpenId() : loginParams.getUnionId()); //微信取unionId
            json.put("nickname", loginParams.getNickname());
            json.put("avatar", loginParams.getAvatarUrl());
            json.put("platform", loginParams.getThirdPlatform());
            json.put("identityType", "third_party");
        } catch (JSONException e) {
            QLog.logDebug(TAG, "loginParams to json error");
            e.printStackTrace();
        }
        request.upJson(json.toString())
                .execute(new ApiCallbackProxy<QApiResult<LoginEntity>, LoginEntity>(new ApiCallback<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "userMagration error : " + e.getMessage());
                        // Clearing the flag on error lets a later trigger, such as another 618
                        // error, retry the migration.
                        setMigrationInProgress(BaseApplication.this, false);
                    }

                    @Override
                    public void onSuccess(LoginEntity entity) {
                        QLog.logDebug(TAG, "userMagration onSuccess : " + entity.toString());
                        String oldId = UserInfoManager.getInstance().getUserId();
                        String newId = entity.getUid();
                        // The userId common header is replaced only when both ids are non-empty
                        // and differ; otherwise headers are left alone.
                        if (!TextUtils.isEmpty(newId) && !TextUtils.isEmpty(oldId) && !oldId.equals(newId)) {
                            QLog.logDebug(TAG, "用户系统升级 id不一致 : " + oldId);
                            try {
                                HttpHeaders userHead = new HttpHeaders();
                                userHead.put("userId", newId);
                                HttpClient.getInstance().setCommonHeaders(userHead);
                            } catch (Throwable e) {
                                QLog.logDebug(TAG, "重新设置请求头userid error : " + e.getMessage());
                            }
                        }
                        //登录成功后保存登录实体信息
                        UserInfoManager.getInstance().setLogin(true);
                        // Profile fields are copied from the server response, and membership is
                        // written to both UserInfoManager and VipInfoManager.
                        UserInfoManager.getInstance().setAvatar(entity.getAvatar());
                        UserInfoManager.getInstance().setNickName(entity.getNickName());
                        UserInfoManager.getInstance().setUserId(entity.getUid());
                        UserInfoManager.getInstance().setThirdPartyNickname(entity.getThirdPartyNickname());
                        UserInfoManager.getInstance().setThirdPartyAvatar(entity.getThirdPartyAvatar());
                        UserInfoManager.getInstance().setThirdPartyType(entity.getThirdPartyType());
                        UserInfoManager.getInstance().setMember(entity.isMember());
                        VipInfoManager.getInstance().setVip(entity.isMember());
                        // Migration is marked complete once the VIP fetch returns, whether it
                        // succeeds or fails.
                        VipInfoManager.getInstance().fetchVipInfo(new ApiCallback<VipInfoEntity>() {
                            @Override
                            public void onError(ApiException e) {
                                QLog.logDebug(TAG, "userMagration refreshVipInfo onError ");
                                UserMigrationCache.getInstance().setMigrationComplete(true);
                            }

                            @Override
                            public void onSuccess(VipInfoEntity vipInfoEntity) {
                                QLog.logDebug(TAG, "userMagration refreshVipInfo onSuccess ");
                                UserMigrationCache.getInstance().setMigrationComplete(true);
                            }
                        });
                        try {
                            // identityType is read back from the request JSON, so it stores
                            // "third_party"; the callback captures json, which is why it is final.
                            UserInfoManager.getInstance().setIdentityType(json.getString("identityType"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }) {});
    }

    /**
     * Static so initHttp can add it as a lambda; it handles both directions, encrypting the
     * request on the way out and decrypting the body on the way back, with a new AesCipher per
     * call.
     */
    public static Response interceptEncrypted(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        AesCipher cipher = new AesCipher();
        String noAes = request.header("isEncrypt");
        if ("0".equals(noAes)) { //请求头isEncrypt为"0"时不加解密
            return chain.proceed(request);
        }
        // The EncryptDoneTag marks a request that has already been rewritten, so a request passing
        // through again is not encrypted a second time.
        EncryptDoneTag encryptDoneTag = request.tag(EncryptDoneTag.class);
        boolean isEncryptRequest = encryptDoneTag != null;
        if (!isEncryptRequest) {
            if ("GET".equals(request.method())) {
                String url = URLDecoder.decode(request.url().toString(), "utf-8");
                String[] parts = url.split("\\?");
                if (parts.length > 1) {
                    String param = parts[parts.length - 1];
                    String urlEncrypt = cipher.encryptString(param);
                    String formatUrl = parts[0] + "?" + urlEncrypt;
                    request = request.newBuilder()
                            .tag(EncryptDoneTag.class, new EncryptDoneTag())
                            .url(formatUrl)
                            .build();
                }
            } else if ("POST".equals(request.method())) {
                RequestBody body = request.body();
                if (body != null && body.contentType() != null) {
                    MediaType contentType = body.contentType();
                    // Only bodies whose media subtype is json are encrypted, e.g. application/json
                    // with or without a charset; other bodies and other methods such as PUT pass
                    // through unencrypted.
                    if (contentType != null && "json".equals(contentType.subtype())) {
                        okio.Buffer buffer = new okio.Buffer();
                        // The body is copied into a buffer to read its text, then replaced by the
                        // cipher text under the same content type; an empty body is left as it is.
                        body.writeTo(buffer);
                        String jsonStr = buffer.readUtf8();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            String bodyEncrypt = cipher.encryptString(jsonStr);
                            RequestBody encryptBody = RequestBody.create(body.contentType(), bodyEncrypt);
                            request = request.newBuilder()
                                    .tag(EncryptDoneTag.class, new EncryptDoneTag())
                                    .post(encryptBody)
                                    .build();
                        }
                    }
                }
            }
        } else {
            QLog.logDebug("NetworkInterceptor", "请求已经加密过，本次跳过请求加密");
        }

        // Decryption is attempted on every response that reaches here, including those whose
        // request was not rewritten, such as a GET with no query.
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        // string() consumes the whole body, so a replacement body is built in both branches below.
        String bodyStr = body.string();
        ResponseBody newBody;
        try {
            // If decryptHex throws, the raw text is passed on so plain responses still reach
            // callers; either way the new body is labelled text/plain, dropping the server's
            // content type.
            String json = cipher.decryptHex(bodyStr);
            newBody = ResponseBody.create(MediaType.parse("text/plain"), json);
        } catch (Exception e) {
            QLog.debug("解密失败 : " + bodyStr);
            newBody = ResponseBody.create(MediaType.parse("text/plain"), bodyStr);
        }
        return response.newBuilder()
                .body(newBody)
                .build();
    }
}
