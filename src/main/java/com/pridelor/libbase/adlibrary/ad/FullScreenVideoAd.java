/*
 * Loads and shows full-screen video ads through TTAdSdk for one QAdSlot, keeping preloaded ads in
 * a pool shared by all instances. showOrLoad takes the oldest pooled ad if there is one; otherwise
 * loadAd resolves the media id and requests an ad, and the load listener takes over. When the
 * video is cached, a PRELOAD slot adds it to the pool, while a LOAD slot makes it current and
 * shows it at once. showAd checks the activity and the SDK's readiness, attaches an interaction
 * listener and shows the ad. Show, close and error events go to the slot callbacks through BaseAd
 * and are also recorded as events via DataSdk.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.cache.PrivacyAgreeCache;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;

import app.market.AdLogger;

public class FullScreenVideoAd extends BaseAd {

    public static final String TAG = "QAdFullScreenVideoAd";

    // 当前的全屏视频广告对象
    public TTFullScreenVideoAd ttFullScreenVideoAd;

    // LinkedList 作为广告对象缓存池
    public static LinkedList<TTFullScreenVideoAd> adCache = new LinkedList<>();
    /**
     * Caps the static pool. Because the pool is static, it is shared across every instance and
     * every slot, so an ad preloaded for one slot can be shown by another.
     */
    public static final int MAX_CACHE_SIZE = 3;
    /**
     * Wall-clock time set just before the load request; the cached callback subtracts it from the
     * current time to get the load duration.
     */
    public long loadStartTime;
    /**
     * Set by checkAdSlot on each load and used as the SDK code id and in click and timeout
     * reports; it stays null for an instance that only shows pooled ads.
     */
    public String mediaId;
    /**
     * Holds the last listener built by createLoadListener, so this instance keeps a reference to
     * it for as long as the instance lives.
     */
    public TTAdNative.FullScreenVideoAdListener loadListener;

    public FullScreenVideoAd(QAdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void loadAd() {
        AdLogger.debug(TAG, "QAdFullScreenVideoAd 准备开始加载广告");
        // Runs before the activity check. It may throw when no media id resolves, and for a
        // missing or destroyed activity it reports a load error, after which the check below
        // returns without requesting an ad.
        checkAdSlot();
        if (adSlot.getActivity() == null || adSlot.getActivity().isDestroyed()) {
            return;
        }
        AdLogger.log("加载广告位 : " + adSlot.getCodeId());
        // 2.创建AdSlot
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(mediaId) // 广告位ID
                .setOrientation(1) // 设置期望视频播放的方向为垂直
                .build();
        // Created from the slot's activity on every load; the result arrives later through the
        // listener, since the load call returns before the ad does.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(adSlot.getActivity());
        TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener = createLoadListener();
        // 3.加载全屏视频广告
        loadStartTime = System.currentTimeMillis();
        // 加载广告
        ttAdNative.loadFullScreenVideoAd(mAdSlot, fullScreenVideoAdListener);
        // 发送广告加载事件
        reportEvent("ad_l");
    }

    public final TTAdNative.FullScreenVideoAdListener createLoadListener() {
        loadListener = new TTAdNative.FullScreenVideoAdListener() {

            // Failure path: records the code and message as an event, then notifies both slot
            // callbacks through BaseAd.
            @Override
            public void onError(int code, String message) {
                AdLogger.debug(TAG, "InterstitialFull onError code = " + code + " msg = " + message);
                // 发送广告load失败事件
                HashMap<String, Object> params = new HashMap<>();
                params.put("cd", code);
                params.put("msg", message);
                reportEventWithParams("ad_e_l", params);
                // 回调广告load失败
                notifyLoadError(code, message);
            }

            // Loaded but not yet cached, so this only logs; success handling waits for the cached
            // callback that carries the ad.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.debug(TAG, "InterstitialFull onFullScreenVideoLoaded");
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLogger.debug(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            // Success path. A PRELOAD slot only stores the ad, a LOAD slot makes it current and
            // shows it immediately, and any other load type does neither. notifyAdLoaded is posted
            // only after showAd has run, so for LOAD any show error is queued before the loaded
            // callback.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                AdLogger.debug(TAG, "InterstitialFull onFullScreenVideoCached(TTFullScreenVideoAd)");
                // 广告加载成功
                DataSdk.recordViewAsync(QAdSdk.sContext, "ad_l_succ");
                if (adSlot.getLoadType() == QAdSlot.QAdLoadType.PRELOAD) { // 当前是预加载类型
                    AdLogger.debug(TAG, "广告加载成功, 当前为预加载状态, 把本次加载的广告缓存起来");
                    addToCache(ad);
                } else if (adSlot.getLoadType() == QAdSlot.QAdLoadType.LOAD) { // 当前是加载类型
                    AdLogger.debug(TAG, "广告加载成功, 准备展示广告");
                    setCurrentAd(ad);
                    triggerShow();
                }
                // 判断广告加载时长是否超过五秒
                long loadDuration = System.currentTimeMillis() - getLoadStartTime();
                // Slow loads are reported but still count as success. For example, loadStartTime
                // 10000 and a current time of 16200 give 6200, which is above 5000, so "6200" is
                // sent with the slot and media id.
                if (loadDuration > 5000) {
                    AdLogger.debug(TAG, "广告加载时间超过五秒");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("time", String.valueOf(loadDuration));
                    params.put("adSlot", adSlot.getCodeId());
                    params.put("id", mediaId);
                    reportEventWithParams("ad_e_to", params);
                }
                notifyAdLoaded();
            }
        };
        return loadListener;
    }

    private long getLoadStartTime() {
        return loadStartTime;
    }

    // ---------------------------------------- 展示管理 ----------------------------------------
    @Override
    public void showOrLoad() {
        // Pool first, in FIFO order: poll takes the oldest preloaded ad. With an empty pool it
        // falls back to loadAd, which shows the ad only when the slot's load type is LOAD; a
        // PRELOAD slot would just add the ad to the pool.
        if (adCache.size() > 0) { // 缓存中有广告, 使用缓存
            AdLogger.debug(TAG, "当前广告缓存数量 : " + adCache.size());
            ttFullScreenVideoAd = adCache.poll();
            AdLogger.debug(TAG, "剩余广告缓存数量 : " + adCache.size());
            AdLogger.debug(TAG, "使用缓存的广告 ,不用加载 ,直接show");
            showAd();
            return;
        }
        // 调用loadAd加载广告
        loadAd();
    }

    private void setCurrentAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
        this.ttFullScreenVideoAd = ttFullScreenVideoAd;
    }

    private void triggerShow() {
        showAd();
    }

    /**
     * Keeps at most MAX_CACHE_SIZE ads. With 3 already stored, the oldest is polled before the
     * offer, so the size stays at 3.
     */
    public final void addToCache(TTFullScreenVideoAd ad) {
        if (adCache.size() >= MAX_CACHE_SIZE) {
            adCache.poll(); // 移除最旧的广告对象
        }
        adCache.offer(ad);
        AdLogger.debug(TAG, "当前缓存广告数量 : " + adCache.size());
    }

    /**
     * Builds the interaction listener first, then validates. Every show failure is reported
     * through notifyLoadError, so it reaches the slot's load callback as well as its ad callback.
     */
    public final void showAd() {
        AdLogger.log("show广告位 : " + adSlot.getCodeId());
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener =
                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onSkippedVideo() {
                        AdLogger.debug(TAG, "InterstitialFull onSkippedVideo");
                    }

                    @Override
                    public void onAdShow() {
                        AdLogger.debug(TAG, "InterstitialFull onAdShow");
                        // 发送广告展示事件
                        reportEvent("ad_ss");
                        // The null check is needed because onAdClose clears the current ad. ECPM
                        // is logged and reported before the slot receives onAdShow.
                        if (ttFullScreenVideoAd != null) {
                            logShowEcpm(ttFullScreenVideoAd.getMediationManager());
                            reportShowEcpm(ttFullScreenVideoAd.getMediationManager());
                        }
                        notifyAdShown();
                    }

                    // Clicks are only recorded as an event; no slot callback is invoked.
                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.debug(TAG, "InterstitialFull onAdVideoBarClick");
                        // 发送广告点击事件, 携带参数
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("adSlot", adSlot.getCodeId());
                        params.put("id", mediaId);
                        reportEventWithParams("ad_click", params);
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.debug(TAG, "InterstitialFull onAdClose");
                        // Clearing the current ad means a later showAd fails the guard below
                        // unless a new load or pool hit sets another ad first.
                        ttFullScreenVideoAd = null;
                        notifyAdClosed();
                        notifyAdFinished();
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.debug(TAG, "InterstitialFull onVideoComplete");
                    }
                };

        // A missing or destroyed activity, or no current ad, ends the attempt with code 2002 as
        // both a load error and an event; the ad reference is dropped in every case.
        if (adSlot.getActivity() == null || adSlot.getActivity().isDestroyed() || ttFullScreenVideoAd == null) {
            ttFullScreenVideoAd = null;
            notifyLoadError(2002, "当前广告容器已经销毁");
            // 发送广告展示失败事件
            HashMap<String, Object> params = new HashMap<>();
            params.put("cd", 2002);
            params.put("msg", "当前广告容器已经销毁");
            reportEventWithParams("ad_e_s", params);
            return;
        }
        // 成功 , 发送广告展示请求事件
        reportEvent("ad_s");
        // The SDK's mediation manager decides readiness, and only a ready ad gets the listener and
        // is shown on the slot's activity. Not ready reports code 1000, and a missing manager
        // reports 1001, each as an event and a load error.
        MediationBaseManager mediationFullScreenManager = ttFullScreenVideoAd.getMediationManager();
        if (mediationFullScreenManager != null) {
            if (mediationFullScreenManager.isReady()) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(adInteractionListener);
                ttFullScreenVideoAd.showFullScreenVideoAd(adSlot.getActivity());
            } else {
                AdLogger.debug(TAG, "isReady = false");
                // 发送广告展示失败事件
                HashMap<String, Object> params = new HashMap<>();
                params.put("cd", 1000);
                params.put("msg", "isReady = false");
                reportEventWithParams("ad_e_s", params);
                notifyLoadError(1000, "isReady = false");
            }
        } else {
            AdLogger.debug(TAG, "mediationFullScreenManager = null ");
            // 发送广告展示失败事件
            HashMap<String, Object> params = new HashMap<>();
            params.put("cd", 1001);
            params.put("msg", "mediationFullScreenManager = null");
            reportEventWithParams("ad_e_s", params);
            notifyLoadError(1001, "mediationFullScreenManager = null");
        }
    }

    // ---------------------------------------- 管理 ----------------------------------------
    public final void checkAdSlot() {
        // An empty media id throws and stops loadAd. A missing or destroyed activity only triggers
        // notifyLoadError here without returning, so the caller must check the activity again.
        AdLogger.debug(TAG, "checkAdSlot");
        mediaId = resolveMediaId(adSlot.getCodeId());
        AdLogger.debug(TAG, "mMediaId : " + mediaId);
        if (TextUtils.isEmpty(mediaId)) {
            throw new RuntimeException("请配置qad_gromore_media_id");
        }
        if (adSlot.getActivity() == null || adSlot.getActivity().isDestroyed()) {
            notifyLoadError(2002, "当前广告容器已经销毁");
        }
    }

    /**
     * In optimizeMode, the listed code ids pick per-audience resources using the privacy-agreed
     * flag; for example, "save_common" with the flag true gives
     * qad_gromore_media_id_common_save_new_user. Unlisted ids leave the result null, and any empty
     * result falls back to qad_gromore_media_id.
     */
    public final String resolveMediaId(String adSlotCodeId) {
        String mediaId = null;
        if (QAdSdk.optimizeMode) {
            AdLogger.debug(TAG, "开启了优化模式");
            if ("icon_open_app_first".equals(adSlotCodeId)) {
                AdLogger.debug(TAG, "首次");
                mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id);
            } else if ("icon_open_app_other".equals(adSlotCodeId) || "background_to_foreground".equals(adSlotCodeId)) {
                boolean agreed = PrivacyAgreeCache.getInstance().isAgreed();
                if (agreed) {
                    AdLogger.debug(TAG, "splash , 新增");
                    mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_splash_new_user);
                } else {
                    AdLogger.debug(TAG, "splash , 留存");
                    mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_splash_retain_user);
                }
            } else if ("save_common".equals(adSlotCodeId)) {
                boolean agreed = PrivacyAgreeCache.getInstance().isAgreed();
                if (agreed) {
                    AdLogger.debug(TAG, "save , 新增");
                    mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_common_save_new_user);
                } else {
                    AdLogger.debug(TAG, "save , 留存");
                    mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_common_save_retain_user);
                }
            }
        } else {
            mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id);
        }
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id);
        }
        return mediaId;
    }

    /**
     * Debug-only dump of every ECPM field, logged under a fixed tag; ecpm must not be null.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpm) {
        AdLogger.debug("MyFullScreenVideoAd", "EcpmInfo: " +
                "\nSdkName: " + ecpm.getSdkName() +
                ",\nCustomSdkName: " + ecpm.getCustomSdkName() +
                ",\nSlotId: " + ecpm.getSlotId() +
                ",\nEcpm: " + ecpm.getEcpm() +
                ",\nReqBiddingType: " + ecpm.getReqBiddingType() +
                ",\nErrorMsg: " + ecpm.getErrorMsg() +
                ",\nRequestId: " + ecpm.getRequestId() +
                ",\nRitType: " + ecpm.getRitType() +
                ",\nAbTestId: " + ecpm.getAbTestId() +
                ",\nScenarioId: " + ecpm.getScenarioId() +
                ",\nSegmentId: " + ecpm.getSegmentId() +
                ",\nChannel: " + ecpm.getChannel() +
                ",\nSubChannel: " + ecpm.getSubChannel() +
                ",\ncustomData: " + ecpm.getCustomData());
    }

    /**
     * Does nothing when the manager or its show ECPM is absent.
     */
    public static void logShowEcpm(MediationBaseManager mediationAdRit) {
        if (mediationAdRit != null) {
            MediationAdEcpmInfo showEcpm = mediationAdRit.getShowEcpm();
            if (showEcpm != null) {
                AdLogger.debug("MyFullScreenVideoAd", "showEcpm");
                logEcpmInfo(showEcpm);
            }
        }
    }

    /**
     * Sends one event whose name is "ad_si_" followed by getSdkName. reqBiddingType is always
     * included, while the other fields and the slot's code id are added only when non-empty.
     */
    public void reportShowEcpm(MediationBaseManager mediationAdRit) {
        if (mediationAdRit != null) {
            MediationAdEcpmInfo showEcpm = mediationAdRit.getShowEcpm();
            if (showEcpm != null) {
                HashMap<String, Object> params = new HashMap<>();
                String slotId = showEcpm.getSlotId();
                int reqBiddingType = showEcpm.getReqBiddingType();
                String ritType = showEcpm.getRitType();
                String errorMsg = showEcpm.getErrorMsg();
                // On unparseable input formatEcpm returns the text "null", which is non-empty, so
                // it is still added below.
                String ecpm = formatEcpm(showEcpm.getEcpm());
                String requestId = showEcpm.getRequestId();
                String segmentId = showEcpm.getSegmentId();
                if (!TextUtils.isEmpty(slotId)) {
                    params.put("slotId", slotId);
                }
                params.put("reqBiddingType", reqBiddingType);
                if (!TextUtils.isEmpty(ritType)) {
                    params.put("ritType", ritType);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    params.put("errorMsg", errorMsg);
                }
                if (!TextUtils.isEmpty(ecpm)) {
                    params.put("ecpm", ecpm);
                }
                if (!TextUtils.isEmpty(requestId)) {
                    params.put("requestId", requestId);
                }
                if (!TextUtils.isEmpty(segmentId)) {
                    params.put("segmentId", segmentId);
                }
                if (adSlot != null) {
                    String codeId = adSlot.getCodeId();
                    if (!TextUtils.isEmpty(codeId)) {
                        params.put("adSlot", codeId);
                    }
                }
                reportEventWithParams("ad_si_" + showEcpm.getSdkName(), params);
            }
        }
    }

    /**
     * Divides the ECPM text by 100 to two decimals, rounding half up. For example, "1234" gives
     * "12.34", and "1235.5" gives 12.355, which rounds to "12.36". Unparseable text is passed to
     * the crash helper and yields "null".
     */
    public static String formatEcpm(String ecpmStr) {
        String result = "null";
        try {
            BigDecimal ecpm = new BigDecimal(ecpmStr);
            BigDecimal hundred = new BigDecimal(100);
            result = ecpm.divide(hundred, 2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException e) {
            CrashReportHelper.reportCaughtException(new RuntimeException("ecpm转换异常 : " + ecpmStr));
        }
        return result;
    }

    /**
     * Records an event with no parameters through DataSdk, using the context held by QAdSdk;
     * reportEventWithParams below sends a parameter map instead.
     */
    public void reportEvent(String eventName) {
        DataSdk.recordViewAsync(QAdSdk.sContext, eventName);
    }

    public void reportEventWithParams(String eventName, HashMap<String, Object> params) {
        DataSdk.recordEvent(QAdSdk.sContext, eventName, params);
    }
}
