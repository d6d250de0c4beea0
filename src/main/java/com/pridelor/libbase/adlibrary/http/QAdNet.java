/*
 * Fetches two server configs, the ad config and the ad whitelist, and tracks each with an
 * AdConfigState and a queue of ReadyListeners. Callers register through addConfigListener or
 * addWhiteListener, which start a load when the state allows it. The HTTP callback stores the
 * result in a static field, sets the state, then runs the queued listeners on the main thread. A
 * failed ad-config fetch falls back to the MMKV-cached copy and is retried on the next
 * registration, while a whitelist failure is final and clears the review rules. Device-type
 * submission runs separately on a single-thread executor.
 */
package com.pridelor.libbase.adlibrary.http;

import android.text.TextUtils;

import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleManager;
import com.pridelor.libbase.adlibrary.event.AdEventReporter;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.pridelor.libbase.adlibrary.http.entity.AdWhiteEntity;
import com.pridelor.libbase.adlibrary.utils.NetworkCheckUtil;
import com.pridelor.libbase.adlibrary.utils.ThreadUtils;
import com.pridelor.libbase.push.PushRegistry;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;

import http.HttpApi;

import app.market.AdLogger;

import request.PostRequest;

public class QAdNet {
    /**
     * onReady carries no result and is called on both success and failure, so a listener reads
     * adConfig or adWhiteEntity itself.
     */
    public interface ReadyListener {
        void onReady();
    }

    /**
     * 广告配置加载状态
     */
    public enum AdConfigState {
        NOT_LOADED,  // 还未调用
        LOADING,     // 调用中
        LOADED,      // 调用成功
        FAILED       // 调用失败
    }


    /**
     * The states are volatile so that writes from the HTTP callback are seen by other threads. The
     * lists are CopyOnWriteArrayList so notifyListeners can remove entries while iterating.
     */
    public static volatile AdConfigState adConfigState = AdConfigState.NOT_LOADED;
    public static final List<ReadyListener> adConfigListeners = new CopyOnWriteArrayList<>();
    public static volatile AdConfigState whiteConfigState = AdConfigState.NOT_LOADED;
    public static final List<ReadyListener> whiteConfigListeners = new CopyOnWriteArrayList<>();

    /**
     * Holds the last remote config or the cached fallback. loadAdConfig refreshes it from the
     * cache before any request starts.
     */
    public static AdConfig adConfig;
    public static AdWhiteEntity adWhiteEntity;


    /**
     * Synchronized, so registrations and the state checks they make do not interleave. NOT_LOADED
     * and FAILED queue the listener and start a fetch. LOADED runs it on the main thread right
     * away. LOADING only queues it for the pending callback.
     */
    public static synchronized void addConfigListener(ReadyListener l) {
        switch (adConfigState) {
            case NOT_LOADED:
                AdLogger.info("广告配置未加载 , 进行加载");
                adConfigListeners.add(l);
                loadAdConfig();
                break;
            case LOADED:
                ThreadUtils.runOnMainThread(l::onReady);
                break;
            case FAILED:
                AdLogger.info("上一次广告配置加载失败 , 重新加载");
                adConfigListeners.add(l);
                loadAdConfig();
                break;
            default:
                AdLogger.info("adConfig加载中, 进入等待逻辑");
                adConfigListeners.add(l);
                break;
        }
    }

    /**
     * Unlike the ad config, FAILED counts as finished here: the listener runs immediately with no
     * retry, because loadAdWhiteConfig refuses to restart from FAILED.
     */
    public static synchronized void addWhiteListener(ReadyListener l) {
        switch (whiteConfigState) {
            case NOT_LOADED:
                AdLogger.info("广告白名单未加载 , 进行加载");
                whiteConfigListeners.add(l);
                loadAdWhiteConfig();
                break;
            case LOADED:
            case FAILED:
                ThreadUtils.runOnMainThread(l::onReady);
                break;
            default:
                AdLogger.info("广告白名单加载中, 进入等待逻辑");
                whiteConfigListeners.add(l);
                break;
        }
    }


    /*################################################ 广告配置接口 ############################ */
    public static void loadAdConfig() {
        // 先从存储加载 adConfig
        adConfig = AdConfigCache.getInstance().getAdConfig();
        // 异常兜底
        if(adConfigState == QAdNet.AdConfigState.LOADING || adConfigState == QAdNet.AdConfigState.LOADED) return;
        //set loading
        adConfigState = QAdNet.AdConfigState.LOADING;

        // adConfig has already been reloaded from the cache even when the guard returned early.
        // The guard lets only NOT_LOADED or FAILED start a request. startTime serves only for the
        // elapsed time in the logs.
        final long startTime = System.currentTimeMillis();
        // retryCount(1) and the same 1800 value for the connect, read and write timeouts. The same
        // settings appear in refreshAdConfig and loadAdWhiteConfig.
        HttpApi.get(AdApiPaths.GORMORE_CONFIG_PATH)
                .retryCount(1)
                .connectTimeout(1800L)
                .readTimeout(1800L)
                .writeTimeout(1800L)
                .subscribe(new ApiObserver<QApiResult<AdConfig>, AdConfig>(new AppConfigCallback<AdConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.error(" initAdConfig onError  code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        //reportGormoreServerError
                        AdEventReporter.reportEvent("ad_e_cfg", e.getCode(), e.getMessage());
                        // For code 1009 only, checkUnknownHost runs a connectivity check and
                        // records ad_e_rns if the device is connected.
                        if(e.getCode() == 1009) {
                            checkUnknownHost();
                        }
                        // Passing null reloads the last saved config, so adConfig stays usable; if
                        // nothing was ever saved, it has an empty slot map. The state becomes
                        // FAILED before dispatch, so a later addConfigListener starts a new fetch.
                        setAdConfig(null);
                        //reset state
                        adConfigState = QAdNet.AdConfigState.FAILED;
                        dispatchListeners(getConfigListeners());
                    }
                    @Override
                    public void onSuccess(AdConfig adConfig) {
                        // The config is saved before the volatile state write, so any thread that
                        // sees LOADED also sees the new adConfig.
                        setAdConfig(adConfig);
                        //reset state
                        adConfigState = QAdNet.AdConfigState.LOADED;
                        AdLogger.info( "initAdConfig adConfig : " + adConfig.toString()  + " time : " + (System.currentTimeMillis() - startTime));
                        dispatchListeners(getConfigListeners());
                    }
                }){});
    }

    /**
     * Only submits the device type; neither config is loaded here.
     */
    public static void init(String deviceType) {
        submitDeviceTypeAsync(deviceType);
    }

    public static void submitDeviceTypeAsync(String deviceType) {
        executor.execute(() -> submitDeviceType(deviceType));
    }

    /**
     * A single worker runs submissions one at a time in call order. emptyDeviceTypeAllowed is read
     * and written on that worker when the async path is used.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public static boolean emptyDeviceTypeAllowed = true;
    /**
     * 提交客户端类型,为空已默认
     */
    public static void submitDeviceType(String deviceType) {
        // An empty type is sent only once per process. For the calls "", "", "tv": the first sends
        // with no parameter and clears the flag, the second returns early, and the third sends
        // deviceType=tv. Non-empty types never touch the flag.
        if(TextUtils.isEmpty(deviceType) ) {
            if(!emptyDeviceTypeAllowed) return;
            emptyDeviceTypeAllowed = false;
        }
        AdLogger.info("submitDeviceType : " + deviceType);
        PostRequest postRequest = HttpApi.get(AdApiPaths.DEVICE_PUSH_PATH)
                .connectTimeout(1800L)
                .readTimeout(1800L)
                .writeTimeout(1800L)
                .useCache(true);
        if(!TextUtils.isEmpty(deviceType)) {
            postRequest.addParam("deviceType", deviceType);
        }
        // Success and error are only logged; no state changes and nothing is retried.
        postRequest.subscribe(new ApiObserver<QApiResult<EmptyData>, EmptyData>(new AppConfigCallback<EmptyData>() {
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.error(" submitDeviceType onError  code :" + e.getCode() + " msg :" + e.getMessage());
                    }
                    @Override
                    public void onSuccess(EmptyData adWhiteEntity) {
                        AdLogger.info("submitDeviceType onSuccess");
                    }
                }){});
    }


    /**
     * Routes every dispatch through a post to the main thread, so listeners never run on the HTTP
     * callback thread.
     */
    public static void dispatchListeners(List<ReadyListener> readyListeners) {
        notifyListenersAsync(readyListeners);
    }

    public static synchronized void notifyListenersAsync(List<ReadyListener> readyListeners) {
        ThreadUtils.runOnMainThread(() -> notifyListeners(readyListeners));
    }
    /**
     * Runs on the main thread after being posted by notifyListenersAsync.
     */
    public static void notifyListeners(List<ReadyListener> readyListeners) {
        AdLogger.info("notifyListeners");
        if(readyListeners!=null) {
            AdLogger.info("notifyListeners size : " + readyListeners.size());
            // The loop walks a snapshot, so removing entries does not disturb it. If a listener
            // throws, the entries after it in the snapshot are neither removed nor run, and they
            // wait for the next dispatch.
            for (ReadyListener listener : readyListeners) {
                // Each notified listener is removed before it runs, so it fires only once and
                // listeners added meanwhile stay queued.
                readyListeners.remove(listener);
                listener.onReady();
            }
        }
    }

    public static List<ReadyListener> getConfigListeners() {
        return adConfigListeners;
    }

    public static List<ReadyListener> getWhiteListeners() {
        return whiteConfigListeners;
    }

    /**
     * Delegates to applyAdConfig; both fetch paths and the error path call it.
     */
    public static void setAdConfig(AdConfig remoteAdConfig) {
        applyAdConfig(remoteAdConfig);
    }

    /**
     * 刷新本地广告配置
     */
    public static void applyAdConfig(AdConfig remoteAdConfig) {
        // Null means the fetch failed, so the cached copy is reloaded. A non-null config replaces
        // adConfig and is saved, so it becomes the fallback for later failures.
        if(remoteAdConfig == null) {
            // 广告配置为空,从缓存拿出来,使用上一次成功的缓存
            adConfig = AdConfigCache.getInstance().getAdConfig();
            if(adConfig!=null) {
                AdLogger.info("使用上次缓存的adConfig : " + adConfig.toString());
            }
        }else {
            adConfig = remoteAdConfig;
            AdConfigCache.getInstance().saveAdConfig(adConfig);
        }
    }

    /**
     * The check's callback thread is set by NetworkCheckUtil. ad_e_rns is recorded only when the
     * result is true; otherwise nothing is reported.
     */
    public static void monitorUnknownHost() {
        AdLogger.info("checkUnknownHostException");
        // 网络可用时上报域名解析失败事件
        NetworkCheckUtil.checkConnectionAsync(new NetworkCheckUtil.BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                AdLogger.info("checkUnknownHostException isConnected : " + result);
                if(result) {
                    DataSdk.recordViewAsync(QAdSdk.sContext, "ad_e_rns");
                }
            }
        });
    }

    /**
     * Same request as loadAdConfig, but it neither reads nor changes adConfigState and dispatches
     * no listeners, so it may overlap a pending load. On error, adConfig is left as it is instead
     * of being reloaded from the cache.
     */
    public static void refreshAdConfig() {
        // 更新广告配置
        AdLogger.info("updateAdConfig");
        final long startTime = System.currentTimeMillis();
        HttpApi.get(AdApiPaths.GORMORE_CONFIG_PATH)
                .retryCount(1)
                .connectTimeout(1800L)
                .readTimeout(1800L)
                .writeTimeout(1800L)
                .subscribe(new ApiObserver<QApiResult<AdConfig>, AdConfig>(new AppConfigCallback<AdConfig>() {
                    @Override
                    public void onError(ApiException e) {
                        AdLogger.error(" updateAdConfig onError  code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        //reportGormoreServerError
                        AdEventReporter.reportEvent("ad_e_cfg", e.getCode(), e.getMessage());
                        if(e.getCode() == 1009) {
                            checkUnknownHost();
                        }
                    }
                    @Override
                    public void onSuccess(AdConfig adConfig) {
                        setAdConfig(adConfig);
                        AdLogger.info( "updateAdConfig adConfig : " + adConfig.toString()  + " time : " + (System.currentTimeMillis() - startTime));
                    }
                }){});
    }

    /**
     * Delegates to monitorUnknownHost; both config fetches call it for code 1009.
     */
    public static void checkUnknownHost() {
        monitorUnknownHost();
    }
    /*################################################ 广告配置接口 END ############################ */


    /*################################################ 广告白名单配置接口 ############################ */
    public static void loadAdWhiteConfig() {
        // 异常兜底
        if(whiteConfigState == AdConfigState.LOADING
                ||whiteConfigState == AdConfigState.LOADED
                ||whiteConfigState == AdConfigState.FAILED ) return;
        // set loading
        whiteConfigState = AdConfigState.LOADING;
        // The request starts only from NOT_LOADED, so after LOADED or FAILED this method never
        // fetches again.
        final long startTime = System.currentTimeMillis();
        HttpApi.get(AdApiPaths.WHITE_APP_CONFIG_PATH)
                .retryCount(1)
                .connectTimeout(1800L)
                .readTimeout(1800L)
                .writeTimeout(1800L)
                .subscribe(new ApiObserver<QApiResult<AdWhiteEntity>, AdWhiteEntity>(new AppConfigCallback<AdWhiteEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure, adWhiteEntity keeps its previous value (null if never
                        // loaded), and the review rules are set to null before listeners are
                        // released.
                        AdLogger.error(" initAdWhiteConfig onError  code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        //reset state
                        whiteConfigState = QAdNet.AdConfigState.FAILED;
                        //发生异常使评审规则无效
                        ReviewRuleManager.getInstance().setRules(null);
                        dispatchListeners(getWhiteListeners());
                    }
                    @Override
                    public void onSuccess(AdWhiteEntity adWhiteEntity) {
                        // Order matters: the entity, the LOADED state and the review rules are all
                        // set before dispatch, so listeners see them. Push registration may still
                        // be running when listeners fire.
                        QAdNet.adWhiteEntity = adWhiteEntity;
                        //reset state
                        whiteConfigState = QAdNet.AdConfigState.LOADED;
                        AdLogger.info( "initAdWhiteConfig adWhiteEntity : " + adWhiteEntity.toString() + " time : " + (System.currentTimeMillis() - startTime));
                        HashMap<String,String> rules = adWhiteEntity.getAdReviewRules();
                        // Missing rules become an empty map, so a successful fetch with no rules
                        // gives ReviewRuleManager an empty map instead of the null that marks a
                        // failure.
                        if(rules == null) {
                            rules = new HashMap<>();
                        }
                        ReviewRuleManager.getInstance().setRules(rules);
                        //推送相关
                        List<String> pushList = adWhiteEntity.getPushList();
                        if(pushList!=null) {
                            // Registration runs off the callback thread. Each non-empty entry is
                            // registered with QAdSdk.sContext, and empty or null entries are
                            // skipped.
                            ThreadUtils.runInBackground(() -> {
                                for (String pushStr : pushList) {
                                    if (!TextUtils.isEmpty(pushStr)) {
                                        PushRegistry.getInstance().register(QAdSdk.sContext, pushStr);
                                    }
                                }
                            });
                        }
                        dispatchListeners(getWhiteListeners());
                    }
                }){});
    }
    /*################################################ 广告白名单配置接口 END ############################ */

}
