/*
 * Starts the TTAdSdk ad SDK once per process and lets other code wait for the result. init() moves
 * the shared static initState from NOT_STARTED to IN_PROGRESS and starts the SDK. The SDK's
 * success or fail callback then sets the final state and flushes pendingCallbacks through the main
 * thread. whenInitialized() answers at once when start-up has finished or was never begun, and
 * queues the callback only while IN_PROGRESS; a six-second timer fails the queue if the SDK has
 * not succeeded by then. buildConfig() separately assembles a TTAdConfig from resources and a
 * bundled JSON asset.
 */
package com.pridelor.libbase.adlibrary.initializer;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.bytedance.ByteDanceController;
import com.pridelor.libbase.adlibrary.event.AdEventReporter;
import com.pridelor.libbase.adlibrary.utils.AssetUtils;
import com.pridelor.libbase.adlibrary.utils.ThreadUtils;
import com.pridelor.libbase.data.DataSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.market.AdLogger;
import app.market.AppNameProvider;

public class QAdInitializer {

    /**
     * Codes this class reports on its own: ERROR_TIMEOUT when the six-second wait expires,
     * ERROR_NOT_STARTED when whenInitialized runs before init.
     */
    public static final int ERROR_TIMEOUT = 1000;
    public static final int ERROR_NOT_STARTED = 1001;
    public static final String TIMEOUT_MESSAGE = "gromore初始化超时";
    // 初始化状态枚举
    public enum InitState {
        NOT_STARTED,       // 未开始
        IN_PROGRESS,       // 进行中
        SUCCESS,           // 成功
        FAILED             // 失败（保存错误信息）
    }

    /**
     * Only init and the two SDK callbacks write this; whenInitialized and onInitTimeout read it to
     * choose how to answer.
     */
    public static InitState initState = InitState.NOT_STARTED;
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Copy-on-write, so callbacks can be added from any thread while a notify loop walks a
     * snapshot; the list is emptied after each success, failure or timeout flush.
     */
    public static final List<InitCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Only the SDK fail callback writes these; whenInitialized hands them to callers that arrive
     * after a FAILED result.
     */
    public static int lastErrorCode = 0;
    public static String lastErrorMessage = "未知错误";

    /**
     * 初始化回调接口
     */
    public interface InitCallback {
        void onSuccess();
        void onFailure(int code, String message);
    }

    /**
     * 初始化穿山甲广告SDK
     * 初始化完成后（成功或失败），所有等待队列中的回调会被依次触发。
     * 只有初始化失败后 ,才会存储错误信息
     * 状态只保存在内存中，不会持久化。进程重启后状态被重置，需要重新初始化。
     */
    public static void init() {
        // Only IN_PROGRESS and SUCCESS stop the call, so a call after FAILED runs the whole
        // start-up again.
        if (initState == InitState.IN_PROGRESS) {
            AdLogger.info("穿山甲广告SDK正在初始化中");
            return;
        }
        if (initState == InitState.SUCCESS) {
            AdLogger.info("穿山甲广告SDK已经初始化过了");
            return;
        }

        // Set before the SDK call so that whenInitialized calls made during start-up are queued
        // rather than answered.
        initState = InitState.IN_PROGRESS;
        AdLogger.info("adinit: 开始初始化穿山甲");

        GlobalSetting.setEnableCollectAppInstallStatus(false);
        Map<String, Boolean> globalSetting = new HashMap<>();
        globalSetting.put("oaid", Boolean.FALSE);
        globalSetting.put("taid", Boolean.FALSE);
        GlobalSetting.setAgreeReadPrivacyInfo(globalSetting);
        // A one-element array holds the start time so the anonymous callback can read it and log
        // the elapsed milliseconds.
        final long[] start = new long[]{0};
        start[0] = System.currentTimeMillis();

        AdLogger.info("穿山甲版本号："+TTAdSdk.getAdManager().getSDKVersion());

        DataSdk.recordViewAsync(QAdSdk.sContext, "ad_init");
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                initState = InitState.SUCCESS; // 成功后只保存状态，不保存错误信息
                AdLogger.info("adinit:穿山甲初始化成功:" + (System.currentTimeMillis() - start[0]));
                DataSdk.recordViewAsync(QAdSdk.sContext,"ad_init_succ");
                onInitSucceeded();
            }

            @Override
            public void fail(int code, String msg) {
                // The code and message are stored before the state becomes FAILED, so a
                // whenInitialized call that sees FAILED reads the values from this attempt.
                setLastErrorCode(code);
                setLastErrorMessage(msg);
                initState = InitState.FAILED; // 失败后保存状态和错误信息
                AdLogger.info("穿山甲初始化失败：" + code + ":" + msg+":"+Thread.currentThread().getName());
                onFailure(code, msg);
                AdEventReporter.reportEvent("ad_e_init", code, msg);
            }
        });
    }

    /**
     * SUCCESS and FAILED are reported at once on the main thread, and NOT_STARTED fails with
     * ERROR_NOT_STARTED. A null callback is ignored in these cases.
     */
    public static void whenInitialized(InitCallback callback) {
        switch (initState) {
            case SUCCESS:
                AdLogger.info("SDK 已初始化，立即回调");
                notifySuccess(callback);
                break;
            case FAILED:
                AdLogger.info("初始化失败 , 立即回调");
                notifyFailure(callback, lastErrorCode, lastErrorMessage);
                break;
            case NOT_STARTED:
                AdLogger.info("没有调用初始化方法 , 立即回调");
                notifyFailure(callback, ERROR_NOT_STARTED, "没有调用初始化方法");
                break;
            default: // IN_PROGRESS
                AdLogger.info("SDK 初始化中，启动等待逻辑");
                addPendingCallback(callback);
        }
    }

    /**
     * 启动超时监控的回调 ,超时后处理待处理的所有回调
     *
     * @param callback 回调函数
     */
    public static void addPendingCallback(InitCallback callback) {
        // Each queued callback schedules its own timer, and the first timer to fire flushes the
        // whole list. For example, callbacks queued at 0 s and 4 s both fail at 6 s. The state
        // stays IN_PROGRESS after a timeout, so new callers are still queued.
        pendingCallbacks.add(callback);
        // 设置 6 秒超时
        scheduler.schedule(() -> {
            onInitTimeout();
        }, 6, TimeUnit.SECONDS);
    }

    public static void onInitSucceeded() {
        // 直接调用回调，不保存成功信息
        dispatchSuccess();
    }

    public static void onFailure(int errorCode, String errorMessage) {
        dispatchFailure(errorCode, errorMessage);
    }

    public static int setLastErrorCode(int code) {
        lastErrorCode = code;
        return code;
    }

    public static String setLastErrorMessage(String message) {
        lastErrorMessage = message;
        return message;
    }

    public static void onInitTimeout() {
        // Skips when init has succeeded or the list is empty. A timer whose callbacks were already
        // flushed does nothing unless newer callbacks have been queued since.
        if (initState != InitState.SUCCESS && !pendingCallbacks.isEmpty()) {
            AdLogger.info("SDK 初始化超时 , 返回错误");
            AdEventReporter.reportEvent("ad_e_init", ERROR_TIMEOUT, TIMEOUT_MESSAGE);
            // 超时时处理所有待处理回调
            dispatchFailure(ERROR_TIMEOUT, TIMEOUT_MESSAGE); // 超时错误码
        }
    }

    // 主线程调度方法（确保UI安全操作）
    public static void dispatchSuccess() {
        // Runs inline when already on the main thread and posts otherwise, so queued callbacks
        // always run on the main thread.
        ThreadUtils.runOnMainThread(() -> notifyAllSuccess());
    }

    public static void dispatchFailure(int code, String message) {
        ThreadUtils.runOnMainThread(() -> notifyAllFailed(code, message));
    }

    // 批量通知等待队列中的回调
    public static void notifyAllSuccess() {
        for (InitCallback cb : pendingCallbacks) {
            cb.onSuccess(); // 回调自身在主线程执行
        }
        pendingCallbacks.clear();
    }

    public static void notifyAllFailed(int code, String message) {
        for (InitCallback cb : pendingCallbacks) {
            cb.onFailure(code, message);
        }
        pendingCallbacks.clear();
    }

    // 安全调用单条回调（主线程调用）
    public static void notifySuccess(InitCallback cb) {
        if (cb == null) return;
        ThreadUtils.runOnMainThread(() -> invokeSuccess(cb));
    }

    public static void notifyFailure(InitCallback cb, int code, String message) {
        if (cb == null) return;
        ThreadUtils.runOnMainThread(() -> invokeFailure(cb, code, message));
    }

    // 最终执行回调的方法（已在主线程）
    public static void invokeSuccess(InitCallback cb) {

        cb.onSuccess();

    }

    public static void invokeFailure(InitCallback cb, int code, String message) {

        cb.onFailure(code, message);
    }

    /**
     * 构建穿山甲SDK配置
     */
    public static TTAdConfig buildConfig(Context context, String appId) {

        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        builder.customController(new ByteDanceController());

        if (QAdSdk.isDebug) {
            builder.debug(true);
        }

        // The boolean resource chooses between a fixed list of network types for direct download
        // and an empty list.
        boolean isDirectDownload = context.getResources().getBoolean(R.bool.csj_ad_direct_download);
        if (isDirectDownload) {
            builder.directDownloadNetworkType(4, 3, 5, 6);
        } else {
            builder.directDownloadNetworkType();
        }
        // readAssetText returns an empty string when the asset is missing. new JSONObject("") then
        // throws, the catch logs it and configJsonObj stays null, so no local mediation config is
        // set.
        String configJson = AssetUtils.readAssetText(context, "gromore_default_config.json");
        JSONObject configJsonObj = null;
        try {
            configJsonObj = new JSONObject(configJson);
        } catch (Throwable e) {
            AdLogger.info("configJsonObj error " + e.getMessage());
        }
        if (configJsonObj != null) {
            // One specific appId never gets the local mediation config, even when the asset
            // parsed.
            if (!"5001121".equals(appId)) {
                builder.setMediationConfig(new MediationConfig.Builder().setCustomLocalConfig(configJsonObj).build());
            }
        }
        AdLogger.info("buildConfig 配置完成");
        return builder
                .appId(appId)
                .appName(AppNameProvider.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .useMediation(true)
                .build();
    }
}
