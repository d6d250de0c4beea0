/*
 * Wires an app into the Countly analytics library and a statistics backend. init requires a
 * channel and fires an async config request whose reply sets Countly's report flags. It then
 * starts Countly with custom params built from DeviceParams and any cached renamed channel, and
 * schedules a device-info upload. Events and views pass through static switches and run on
 * ThreadPoolUtils. A renamed channel is saved in RenameChannelCache with a pending-post flag that
 * stays set until the backend callback succeeds, so initCountly sends it again on a later start.
 */
package com.pridelor.libbase.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.pridelor.count.sdknative.CountlyNative;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.count.sdk.CountlyConfig;
import com.pridelor.libbase.data.cache.MarketCache;
import com.pridelor.libbase.data.cache.RenameChannelCache;
import com.pridelor.libbase.data.exception.UpdateChannelException;
import com.pridelor.libbase.data.http.entity.CountlyConfigEntity;
import com.pridelor.libbase.data.utils.DeviceUtils;
import com.pridelor.libbase.data.utils.ThreadPoolUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utilcode.util.RomUtils;
import com.pridelor.libbase.utilcode.util.SystemInfoUtils;
import com.pridelor.libbase.utils.OaidUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.common.util.DeviceUuidFactory;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import ApiService.HttpClient;

public class DataSdk {

    public static boolean debugMode = false;
    /**
     * Checked only by recordEvent and recordViewAsync; recordView and recordEventAsync ignore it.
     */
    public static boolean trackingEnabled = true;
    /**
     * Read once, at the start of reportDeviceInfoDelayed, so it must be set before init to stop
     * that upload.
     */
    public static boolean pushEnabled = true;
    public static final String TAG = "QDataSDK";
    /**
     * Steps run in this order: the channel check, an async config request (its result may arrive
     * after Countly is already running), Countly setup, then the device-info report.
     */
    public static void init(Context context, DeviceParams params) {
        // Throws before any network or Countly work when params is null or its "channel" entry is
        // null or empty.
        if (params == null || TextUtils.isEmpty(params.getChannel())) {
            throw new RuntimeException("请配置渠道");
        }
        loadRemoteConfig(context);
        initCountly(context, params);
        if (debugMode) {
            initOptional(context, params);
        }
        reportDeviceInfoDelayed(context);
    }

    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }


    public static void setProperty(String key, Object value) {
    }

    public static void recordBreadcrumb(Context context, String action) {
    }

    public static void initOptional(Context context, DeviceParams params) {
    }

    public static void recordEvent(Context context, String key, Map<String, Object> values) {
        // Events are silently dropped while tracking is off or Countly is not initialized;
        // otherwise recording happens on the thread pool.
        if (trackingEnabled && Countly.sharedInstance().isInitialized()) {
            ThreadPoolUtils.execute(() -> {
                recordEventAsync(key, values);
            });
        }
    }

    public static void recordEventWithSum(Context context, String key, double sum, Map<String, Object> values) {
    }

    /**
     * Builds Countly's custom params. "store" is the cached renamed channel if there is one, else
     * the caller's channel; every other DeviceParams entry (e.g. imei, oaId) is copied in as-is.
     */
    public static void initCountly(Context context, DeviceParams params) {
        String countlyKey = context.getResources().getString(R.string.countly_key);
        Map<String,String> map = new HashMap<>();
        String renameChannel = RenameChannelCache.getInstance().getRenameChannel();
        if (!TextUtils.isEmpty(renameChannel)) {
            map.put("store", renameChannel);
            params.withChannel(renameChannel);
        } else {
            map.put("store", params.getChannel());
        }
        // This mutates the caller's DeviceParams: after initCountly, getChannel() returns null,
        // including the renamed value just written by withChannel.
        params.getParams().remove("channel");
        map.putAll(params.getParams());
        String serverUrl = context.getString(R.string.countly_url);
        Countly.sharedInstance().setEnabled(true);
        Countly.sharedInstance().setLoggingEnabled(readDebugFlag(context));
        // The device id comes from DeviceUuidFactory, and the same id is sent as "uuid" by
        // reportDeviceInfo.
        Countly.sharedInstance().init(new CountlyConfig(context, countlyKey, serverUrl)
                .setLoggingEnabled(readDebugFlag(context))
                .setCustomParams(map)
                .setEventQueueSize(100)
                .enableCrashReporting()
                .setSessionsEnabled(true)
                //APM
                .enablePerformanceMonitoring()
                .setUpdateSessionTimer(1)
                .setLocationEnabled(true)
                .setViewTracking(false)
                .setIgnoreAppCrawlers(true)
                .setFeatures(FEATURES)
                .setDeviceId(new DeviceUuidFactory(context).getUuidString()));
        CountlyNative.initNative(context.getApplicationContext());
        // The pending flag is still true when an earlier postVivoCallback never succeeded, so the
        // cached channel is applied and posted again.
        if (RenameChannelCache.getInstance().isPostRenameChannel() && !TextUtils.isEmpty(renameChannel)) {
            applyStoreChannel(renameChannel);
        }

    }

    /**
     * Empty codes are ignored. Otherwise it saves the code, adds it to the live Countly params
     * under "_store" (init uses "store"), marks it as pending and posts it to the backend.
     */
    public static void applyStoreChannel(String storeCode) {
        if (TextUtils.isEmpty(storeCode)){
            return;
        }
        RenameChannelCache.getInstance().saveRenameChannel(storeCode);
        CountlyConfig config = Countly.sharedInstance().getConfig();
        // Without a Countly config, the params update is skipped, but saving and posting still
        // happen.
        if (config != null) {
            Map<String, String> param = config.getCustomParams();
            if (param != null) {
                param.put("_store", storeCode);
            }
        }
        RenameChannelCache.getInstance().setPostRenameChannel(true);
        postVivoCallback(storeCode);
    }

    // Countly 启用的功能
    public static final String[] FEATURES = new String[]{
            "sessions",
            "events",
            "location",
            "attribution",
            "users",
            "push",
            "star-rating",
            "remote-config",
            "apm",
            "feedback",
            "clicks",
            "scrolls"
    };

    public static void recordLog(Context context, String log) {
    }

    public static void preloadCache() {

    }

    public static void setTag(String tag) {
    }

    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    /**
     * 通过 getConfig 获取统计开关，写入 Countly
     */
    public static void loadRemoteConfig(Context context){
        // The packageName header is added to the shared HttpClient instance before the config
        // request is posted.
        HttpHeaders headers = new HttpHeaders();
        headers.put("packageName",context.getPackageName());
        HttpClient.getInstance().addHeaders(headers);
        String configUrl = "http://statistics.example:26035/v1/getConfig";
        HttpClient.post(configUrl)
                .subscribe(new ApiObserver<QApiResult<CountlyConfigEntity>,CountlyConfigEntity>(new AppConfigCallback<CountlyConfigEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "loadCountlyConfig onError : " + e.getMessage());
                        CrashReportHelper.reportCaughtException(new UpdateChannelException(e.getMessage()));
                    }

                    @Override
                    public void onSuccess(CountlyConfigEntity entity) {
                        QLog.logDebug(TAG, "loadCountlyConfig : " + entity.toString());
                        Countly.reportEnabled = entity.isReport();
                        Countly.reportPageEnabled = entity.isReportPage();
                    }
                }) {
                });
    }

    /**
     * 获取到渠道后，向后台回传渠道
     */
    public static void postVivoCallback(String storeCode){
        // Posts the channel code. Success clears the pending flag; an error leaves it set, so the
        // next initCountly retries.
        String callbackVivoUrl = "http://statistics.example:26035/v1/vivo/callback";
        HttpClient.post(callbackVivoUrl)
                .addParam("channelCode", storeCode)
                .subscribe(new ApiObserver<QApiResult<EmptyData>,EmptyData>(new AppConfigCallback<EmptyData>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "postUpdateChannel onError : " + e.getMessage());
                        CrashReportHelper.reportCaughtException(new UpdateChannelException(e.getMessage()));
                    }

                    @Override
                    public void onSuccess(EmptyData entity) {
                        QLog.logDebug(TAG, "postUpdateChannel onSuccess");
                        RenameChannelCache.getInstance().setPostRenameChannel(false);
                    }
                }) {
                });
    }

    /**
     * Reads the QLOG_ENABLE_DEBUG manifest meta-data, defaulting to true. Any exception while
     * reading also yields true, so logging is on unless it is explicitly set to false.
     */
    public static boolean readDebugFlag(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }


    /**
     * Records on the calling thread and checks neither trackingEnabled nor initialization.
     */
    public static void recordView(String viewName) {
        Countly.sharedInstance().events().recordView(viewName);
    }

    public static void recordViewAsync(Context context, String viewName) {
        if (trackingEnabled && Countly.sharedInstance().isInitialized()) {
            ThreadPoolUtils.execute(() -> {
                recordView(viewName);
            });
        }
    }

    /**
     * Despite the name, this runs on the calling thread; recordEvent is what moves it onto the
     * pool.
     */
    public static void recordEventAsync(String key, Map<String, Object> values) {
        Countly.sharedInstance().events().recordEvent(key, values);
    }

    public static void reportDeviceInfoDelayed(Context context) {
        if (!pushEnabled){
            return;
        }
        // A cached OAID triggers the report at once. Otherwise the report runs 2000 ms later on
        // this thread's Looper and sends whatever OAID is cached by then, even if it is still
        // empty.
        String oaid = OaidUtil.readCachedOaid();
        if (!TextUtils.isEmpty(oaid)){
            reportDeviceInfo(context);
        }else {
            new Handler().postDelayed(()->{
                reportDeviceInfoNow(context);
            },2000);
        }
    }

    public static void reportDeviceInfoNow(Context context) {
        reportDeviceInfo(context);
    }

    /**
     * Uploads device details only for HONOR or HUAWEI brands; other brands send nothing. Any
     * exception inside is printed and swallowed.
     */
    public static void reportDeviceInfo(Context context){
        try {
            String huaweiAndroidId = MarketCache.getInstance().getHonorDeviceId();
            String hwSystemName = "";
            try {
                // Reads ro.config.marketing_name through the SystemProperties class by reflection;
                // on failure hwSystemName stays "".
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getString = systemProperties.getMethod("get", new Class[]{String.class, String.class});
                hwSystemName = (String) getString.invoke(systemProperties, new Object[]{"ro.config.marketing_name", ""});
            } catch (Exception e) {
                e.printStackTrace();
            }
            String appPackageName = context.getPackageName();
            String bend = android.os.Build.BRAND;
            // HONOR is matched after upper-casing with the default locale, HUAWEI with
            // Locale.ROOT; either way the match is case-insensitive for plain ASCII brand names.
            if (TextUtils.equals("HONOR", bend.toUpperCase())) {
                // The HONOR payload sends the same cached OAID as both "oaid" and "hwOaid", and
                // the Honor device id as both "androidId" and "deviceId".
                HttpClient.post("http://statistics.example:26035/v1/device/push")
                        .addParam("uuid", new DeviceUuidFactory(context).getUuidString())
                        .addParam("androidId", huaweiAndroidId)
                        .addParam("oaid", OaidUtil.readCachedOaid())
                        .addParam("hwOaid", OaidUtil.readCachedOaid())
                        .addParam("hman", Build.MANUFACTURER)
                        .addParam("appId", appPackageName)
                        .addParam("cpu", Build.SUPPORTED_ABIS[0])
                        .addParam("deviceBrand", bend)
                        .addParam("deviceModel", Build.MODEL)
                        .addParam("spreadModelName", hwSystemName)
                        .addParam("apkVerName", SystemInfoUtils.getAppVersionName(context, "com.hihonor.appmarket"))
                        .addParam("deviceId", huaweiAndroidId)
                        .addParam("sysVer", SystemInfoUtils.getSystemVersion())
                        .addParam("hwSystemName", DeviceUtils.getMagicOsVersion())
                        .addParam("userAgent", DeviceUtils.getSystemProperty("ro.build.display.id", ""))
                        .addParam("resolution", DeviceUtils.getScreenResolution(context))
                        .subscribe(new ApiObserver<QApiResult<EmptyData>, EmptyData>(new AppConfigCallback<EmptyData>() {
                            @Override
                            public void onError(ApiException e) {
                                CrashReportHelper.reportCaughtException(new UpdateChannelException(e.getMessage()));
                            }

                            @Override
                            public void onSuccess(EmptyData loginEntity) {

                            }
                        }) {
                        });
            } else if (TextUtils.equals("HUAWEI", bend.toUpperCase(Locale.ROOT))) {
                HttpClient.post("http://statistics.example:26035/v1/device/push")
                        .addParam("uuid", new DeviceUuidFactory(context).getUuidString())
                        .addParam("oaid", OaidUtil.readCachedOaid())
                        .addParam("deviceId", huaweiAndroidId)
                        .addParam("deviceBrand", bend)
                        .addParam("deviceModel", Build.MODEL)
                        .addParam("sysVer", SystemInfoUtils.getSystemVersion())
                        .addParam("userAgent", MarketCache.getInstance().getHuaweiBuildNumber())
                        .addParam("hwSystemName", RomUtils.isHarmonyOs() ? "HarmonyOS" : "EMUI")
                        .subscribe(new ApiObserver<QApiResult<EmptyData>, EmptyData>(new AppConfigCallback<EmptyData>() {
                            @Override
                            public void onError(ApiException e) {
                                CrashReportHelper.reportCaughtException(new UpdateChannelException(e.getMessage()));
                            }

                            @Override
                            public void onSuccess(EmptyData loginEntity) {

                            }
                        }) {
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    /**
     * 开始统计 Activity 页面
     * @param context 上下文
     */
    public static void startActivityTracking(Context context) {
        // Non-Activity contexts are ignored; only an Activity is passed to Countly.
        if (context instanceof Activity){
            Countly.sharedInstance().onStart((Activity) context);
        }
    }

    /**
     * 结束统计 Activity 页面
     * @param context 上下文
     */
    public static void stopActivityTracking(Context context) {
        // Countly.onStop takes no Activity argument; the instanceof check only keeps calls
        // balanced with startActivityTracking.
        if (context instanceof Activity){
            Countly.sharedInstance().onStop();
        }
    }
}
