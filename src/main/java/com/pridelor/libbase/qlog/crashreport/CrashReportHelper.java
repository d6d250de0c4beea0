/*
 * Wraps the Bugly CrashReport SDK: caught throwables are posted to Bugly and then printed through
 * QLog, and the debug switch, channel and app id are read from the app's manifest meta-data. Each
 * initialization overload ends in initCrashReport, which sets QLog's debug mode, fills a
 * UserStrategy and then initializes the SDK with it. An optional CrashReportConfig supplies a
 * channel override and a CrashCallback whose hooks add key-value pairs or bytes to a crash report.
 * Without a config, the SDK's default callback behaviour applies.
 */
package com.pridelor.libbase.qlog.crashreport;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashReportHelper {
    /**
     * Used as the Logcat tag for the enableDebug line that initCrashReport prints.
     */
    public static final String TAG = CrashReportHelper.class.getSimpleName();

    /**
     * 上报异常叠日志
     * @param ex 异常
     * @param thread 线程
     */
    public static void reportCaughtException(Throwable ex, Thread thread) {
        // The throwable goes to Bugly first and then to QLog.printThrowable. The other overloads
        // keep the same order.
        CrashReport.postCatchedException(ex, thread);
        QLog.printThrowable(ex);
    }

    /**
     * 上报异常叠日志
     * @param ex 异常
     * @param thread 线程
     * @param isMicroSerivce
     */
    public static void reportCaughtException(Throwable ex, Thread thread, boolean isMicroSerivce) {
        // The flag is forwarded unchanged to Bugly's three-argument postCatchedException.
        CrashReport.postCatchedException(ex, thread, isMicroSerivce);
        QLog.printThrowable(ex);
    }

    /**
     * 上报异常叠日志
     * @param ex 异常
     */
    public static void reportCaughtException(Throwable ex) {
        CrashReport.postCatchedException(ex);
        QLog.printThrowable(ex);
    }

    /**
     * 获取 debugMode开关，默认为true
     * @param context 上下文
     */
    public static boolean isDebugEnabled(Context context) {
        // Any failure returns true, so debug logging stays on unless QLOG_ENABLE_DEBUG is
        // explicitly false. This includes a manifest with no meta-data at all, where metaData is
        // null and getBoolean throws a NullPointerException that is caught below.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            return bundle.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 在 AndroidManifest.xml 的 <meta-data> 中配置的布尔开关（默认 false）
     *
     * @param application 上下文
     * @param key         meta-data 配置项名称
     * @return 布尔值
     */
    public static boolean getMetaBoolean(Application application, String key) {
        // Returns false when the key is absent, which is Bundle.getBoolean's default. It also
        // returns false when metaData is null or the lookup throws, so callers cannot tell a
        // missing key from false.
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取 meta-data 中字符串配置项
     *
     * @param application 上下文
     * @param key         meta-data 配置项名称
     * @return 字符串值
     */
    public static String getMetaString(Application application, String key) {
        // An absent key yields null from Bundle.getString, while a caught exception (such as a
        // null metaData) yields an empty string, so an unset value can reach callers as either.
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);// 如 "QNET_CHANNEL", "BUGLY_APPID" 等
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取渠道号
     * @param context 上下文
     */
    public static String getChannel(Context context) {
        // The cast assumes the application context is an Application instance; otherwise it throws
        // a ClassCastException that is not caught here.
        Application application = (Application) context.getApplicationContext();
        return getMetaString(application, "QNET_CHANNEL");
    }

    /**
     * initCrashReport falls back to this meta-data value whenever its appId argument is null or
     * empty.
     */
    public static String getAppId(Context context) {
        Application application = (Application) context.getApplicationContext();
        return getMetaString(application, "BUGLY_APPID");
    }

    /**
     * 初始化 CrashReport，读取 meta-data 中的 Debug 配置
     * 如果未指定，默认启用调试日志
     *
     * @param context 上下文
     */
    public static void initCrashReportDefault(Context context) {
        // With an empty app id, initCrashReport reads BUGLY_APPID from meta-data, and no
        // CrashReportConfig is used.
        initCrashReportWithAppId(context, "");
    }

    /**
     * 初始化 CrashReport，手动传入 Bugly AppId。
     * 读取 meta-data 中的 Debug 配置
     * 如果未指定，默认启用调试日志
     * @param context 上下文
     * @param appId Bugly AppId，为空时使用 meta-data 中的 BUGLY_APPID
     */
    public static void initCrashReportWithAppId(Context context, String appId) {
        initCrashReport(context, appId, null);
    }

    /**
     * 初始化 CrashReport，传入 初始化配置
     * @param context 上下文
     * @param callback 回调
     */
    public static void initCrashReportWithCallback(Context context, CrashReportConfig callback) {
        // The app id is still read from meta-data; only the channel and the crash hooks come from
        // the config.
        initCrashReport(context, "", callback);
    }

    /**
     * The debug flag is read and handed to QLog first. The strategy is then filled with channel,
     * device model and crash callback, so it is complete before CrashReport.initCrashReport
     * receives it together with the same debug flag.
     */
    public static void initCrashReport(Context context, String appId, CrashReportConfig callback) {
        boolean enableDebug = isDebugEnabled(context);
        Log.d(TAG, "enableDebug:" + enableDebug);
        QLog.setDebugMode(enableDebug);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // The channel comes from the config when set, otherwise from QNET_CHANNEL meta-data.
        strategy.setAppChannel(callback != null && !TextUtils.isEmpty(callback.getChannel())
                ? callback.getChannel() : getChannel(context));
        strategy.setDeviceModel(Build.MODEL);
        // The config is captured from the enclosing call. When it is non-null, both hooks delegate
        // to it, and it returns null unless a CrashCallback was set. With a null config, the SDK's
        // base implementation is kept.
        CrashReport.CrashHandleCallback mCallback = new CrashReport.CrashHandleCallback() {
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                if (callback != null) {
                   return callback.getExtraMap(crashType, errorType, errorMessage, errorStack);
                } else {
                    return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
            }
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                if (callback != null) {
                    return callback.getExtraBytes(crashType, errorType, errorMessage, errorStack);
                } else {
                    return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
                }
            }
        };
        strategy.setCrashHandleCallback(mCallback);
        // For example, initCrashReportWithAppId(ctx, "abc") initializes with "abc".
        // initCrashReportDefault passes an empty id, so BUGLY_APPID is used instead, and that
        // value may itself be null or empty when the meta-data is missing.
        if (!TextUtils.isEmpty(appId)) {
            CrashReport.initCrashReport(context, appId, enableDebug, strategy);
        } else {
            CrashReport.initCrashReport(context, getAppId(context), enableDebug, strategy);
        }
    }

    /**
     * 设置设备 ID
     */
    public static void setDeviceId(Context context, String deviceId) {
        // This and the following setters forward directly to the matching static CrashReport
        // method without any checks.
        CrashReport.setDeviceId(context, deviceId);
    }

    /**
     * 设置 App 渠道
     */
    public static void setAppChannel(Context context, String channel) {
        CrashReport.setAppChannel(context, channel);
    }

    /**
     * 设置当前用户 ID
     */
    public static void setUserId(String userid) {
        CrashReport.setUserId(userid);
    }

    /**
     * 设置自定义设备型号
     */
    public static void setDeviceModel(Context context, String deviceModel) {
        CrashReport.setDeviceModel(context, deviceModel);
    }


    /**
     * Holds optional initialization settings. A non-empty channel here overrides QNET_CHANNEL, and
     * the CrashCallback receives initCrashReport's crash hooks. setChannel returns this, so it can
     * be chained after construction.
     */
    public static class CrashReportConfig {
        public CrashCallback callback;
        public String channel;

        /**
         * Returns null when no CrashCallback is set, and that null is what the crash hook hands
         * back to Bugly.
         */
        public synchronized byte[] getExtraBytes(int crashType, String errorType, String errorMessage, String errorStack) {
            if (callback != null) {
                return callback.onCrashHandleStart2GetExtraDatas2(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }

        /**
         * Same delegation for the key-value extras, again returning null without a CrashCallback.
         */
        public synchronized Map<String, String> getExtraMap(int crashType, String errorType, String errorMessage, String errorStack) {
            if (callback != null) {
                return callback.onCrashHandleStart2(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }

        public synchronized CrashReportConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public synchronized void setCallback(CrashCallback callback) {
            this.callback = callback;
        }

        public String getChannel() {
            return channel;
        }
    }

    /**
     * Subclasses override either hook to attach data to a crash report; the base versions return
     * null, meaning no extras.
     */
    public static class  CrashCallback {
        public synchronized Map<String, String> onCrashHandleStart2(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas2(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
