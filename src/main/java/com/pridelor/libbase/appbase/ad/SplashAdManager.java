/*
 * Decides whether a full-screen ad may run and starts it, either by launching a
 * BaseSplashAdActivity subclass directly or after preloading behind an interval check.
 * canShowSplash is the common gate for privacy, pay state and the enabled switch. The static
 * splashShowing flag, shared with the splash activity, marks an ad in progress: the start paths
 * set it and ad callbacks, load failure or activity destruction clear it. showCommonSave chains
 * the pieces for saving: gates, an optional CommonSaveDialog, then showSaveSplash, which lets the
 * save proceed and preloads a limited ad. showVipPageIfNeeded caps the pay screen at three
 * showings a day, more than a minute apart.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.appbase.event.EventDispatcher;
import com.pridelor.libbase.appbase.utils.VipPayUtils;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;

import app.common.AppConfig;

public class SplashAdManager {
    public static final String TAG = "O8\u3007oO8\u300788";
    // Whether a splash ad is currently being loaded or shown
    public static boolean splashShowing;

    public boolean enabled = true;
    public boolean useDialog = true;

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded; the public constructor still allows other
         * instances with their own enabled and useDialog values.
         */
        public static final SplashAdManager INSTANCE = new SplashAdManager();

        public static SplashAdManager getInstance() {
            return INSTANCE;
        }
    }

    public SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isUseDialog() {
        return useDialog;
    }

    public void setUseDialog(boolean useDialog) {
        this.useDialog = useDialog;
    }

    public boolean showSplashAdWithVip(Context context, String slotName, boolean showVipPage, Class<? extends BaseSplashAdActivity> baseSplashAdActivityClass, QAdSlot.AdCallback adCallback){
        if (!canShowSplash()) {
            return false;
        }

        // The flag, the AppPrefs time and the listener are set before launch so the activity finds
        // adListener when it is created. The return is enabled, which canShowSplash has just
        // required to be true.
        splashShowing = true;
        AppPrefs.getInstance().setAdLastTime(System.currentTimeMillis());
        BaseSplashAdActivity.setAdListener(adCallback);
        BaseSplashAdActivity.startSplashAdWithVip(context, slotName, showVipPage, baseSplashAdActivityClass);

        return enabled;
    }

    public boolean startSplashAd(Context context, String slotName, Class<? extends BaseSplashAdActivity> baseSplashAdActivityClass) {
        if (!canShowSplash()) {
            return false;
        }

        // Unlike showSplashAdWithVip, this does not set the static listener, so whatever
        // adListener already holds stays in effect.
        splashShowing = true;
        AppPrefs.getInstance().setAdLastTime(System.currentTimeMillis());
        QLog.logDebug(TAG, "BaseSplashAdActivity.start ");
        BaseSplashAdActivity.startSplashAd(context, slotName, baseSplashAdActivityClass);

        return enabled;
    }

    public boolean showSplashAd(Activity context, String adSlotName, Class<? extends BaseSplashAdActivity> activityClass, long lastTime, int limitIntervals) {
        if (!canShowSplash()) {
            return false;
        }

        // The same gate is checked again inside showLimitedSplashAd.
        return showLimitedSplashAd(context, adSlotName, activityClass, lastTime, limitIntervals, null);
    }

    public boolean showLimitedSplashAd(Activity context, String adSlotName, Class<? extends BaseSplashAdActivity> activityClass, long lastTime, int limitIntervals, SplashAdCallback callback) {
        if (!canShowSplash()) {
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Example: lastTime 100,000 ms and now 131,500 ms give 31 s after integer division; with
        // limitIntervals 30 the ad loads, with 31 it does not, since the test is strictly greater.
        long offsetSecondTime = (currentTimeMillis - lastTime) / 1000;
        QLog.logError(">>>showLimitSplashAd ", "currentTimeMillis: " + currentTimeMillis);
        QLog.logError(">>>showLimitSplashAd ", "offsetSecondTime: " + offsetSecondTime);
        QLog.logError(">>>showLimitSplashAd ", "adSlotName: " + adSlotName);
        QLog.logError(">>>showLimitSplashAd ", "lastTime: " + lastTime);
        QLog.logError(">>>showLimitSplashAd ", "limitIntervals: " + limitIntervals);
        //广告间隔触发时长
        if(offsetSecondTime > limitIntervals){
            // The flag and the AppPrefs time are set before loading starts, so they hold while the
            // load is pending; a failed load clears the flag.
            splashShowing = true;
            QLog.logError(">>>showLimitSplashAd ", "offsetSecondTime > limitIntervals");
            AppPrefs.getInstance().setAdLastTime(System.currentTimeMillis());
            AdManager.getInstance().loadFullScreenVideoAd(new QAdSlot.Builder().codeId(adSlotName)
                    .activity(context)
                    .loadCallback(new QAdSlot.LoadCallback() {
                        @Override
                        public void onAdLoaded() {
                            QLog.logError(">>>showLimitSplashAd ", "loadSuccess");
                            if (callback != null) {
                                callback.onLoaded();
                            }
                            // If disabled while loading, the loaded ad is not shown and the flag
                            // is released; otherwise the splash activity is launched only after a
                            // successful load and shows the ad itself.
                            if (!enabled) {
                                SplashAdManager.splashShowing = false;
                            } else {
                                BaseSplashAdActivity.startSplashAd(context, adSlotName, activityClass);
                            }
                        }

                        @Override
                        public void onAdLoadFailed(int code, String error) {
                            QLog.logError(">>>showLimitSplashAd ", "loadError");
                            QLog.logError(">>>loadError ", "loadError : " + System.currentTimeMillis());
                            SplashAdManager.splashShowing = false;
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    }).build());
            // Returns as soon as loading is requested, before its outcome is known.
            return enabled;
        }
        return false;
    }

    /**
     * Shows the ad in the given activity without a splash screen and without stamping ad times;
     * the flag is set only once the ad is shown.
     */
    public boolean showAdWithListener(Activity context, String adSlotName, QAdSlot.AdCallback callback) {
        if (!canShowSplash()) {
            return false;
        }

        AdManager.getInstance().showFullScreenVideoAd(new QAdSlot.Builder().codeId(adSlotName)
                .activity(context)
                .adCallback(new QAdSlot.AdCallback() {
                    @Override
                    public void onAdClose() {
                        if (callback != null)
                            callback.onAdClose();
                    }

                    @Override
                    public void onAdShow() {
                        SplashAdManager.splashShowing = true;
                        if (callback != null) {
                            callback.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        SplashAdManager.splashShowing = false;
                        if (callback != null) {
                            callback.onAdClick();
                        }
                    }

                    @Override
                    public void onAdError(int code, String error) {
                        SplashAdManager.splashShowing = false;
                        if (callback != null) {
                            callback.onAdError(code, error);
                        }
                    }
                }).build());

        return true;
    }

    public boolean canShowSplash() {
        // Blocked while AppConfig reports the privacy prompt or when both VipPayUtils checks hold;
        // otherwise the enabled switch decides.
        if (AppConfig.getInstance().isShowPrivacy())
            return false;
        if (VipPayUtils.isResetPay() && VipPayUtils.isOrderPay()){
            return false;
        }
        return enabled;
    }

    public void showVipPageIfNeeded(Activity context) {
        if (context == null) {
            return;
        }

        // Detects a call made from within a method named adClose by searching the current stack
        // trace text; only then is the event dispatched after starting pay.
        String stackTrace = Log.getStackTraceString(new Throwable());
        boolean calledFromAdClose = !TextUtils.isEmpty(stackTrace) && stackTrace.contains("adClose");
        //付费开关已打开
        boolean payOpen = new PayManager().isPayOpen();

        if (!payOpen) {
            return;
        }

        boolean show = AppConfig.getInstance().isShowPrivacy();
        boolean vip = VipInfoManager.getInstance().getVipInfo().isVip;
        if (show || vip) {
            return;
        }

        long vipPageTime = AppPrefs.getInstance().getVipPageTime();
        int vipPageCount = AppPrefs.getInstance().getVipPageCount();

        // Same day: shows again only after more than 60 s and with fewer than three shown. Any
        // other day, or none stored, starts a fresh count at 1. Example: count 2, last shown 90 s
        // ago, so it shows and the count becomes 3; later calls that day do nothing.
        if(vipPageTime > 0 && DateUtils.isToday(vipPageTime)){
            //每天最多展示三次
            long offsetTime = System.currentTimeMillis() - vipPageTime;
            if (offsetTime > 60 * 1000 && vipPageCount < 3) {
                QLog.logDebug(TAG, "show vip page");
                new PayManager().tryStartPay(context);
                if(calledFromAdClose){
                    EventDispatcher.getInstance().dispatch();
                }
                AppPrefs.getInstance().setVipPageCount(++vipPageCount);
                AppPrefs.getInstance().setVipPageTime(System.currentTimeMillis());
            }
        }else{
            QLog.logDebug(TAG, "show vip page");
            new PayManager().tryStartPay(context);
            if(calledFromAdClose){
                EventDispatcher.getInstance().dispatch();
            }
            AppPrefs.getInstance().setVipPageCount(1);
            AppPrefs.getInstance().setVipPageTime(System.currentTimeMillis());
        }
    }

    public void showCommonSave(Activity context, FragmentManager fragmentManager, CompleteCallback commonSaveListener) {
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        if (fragmentManager == null) {
            throw new NullPointerException("fragmentManager = null");
        }
        if (commonSaveListener == null) {
            throw new NullPointerException("commonSaveListener = null");
        }
        String adSlotId = "save_common";
        // Holds the result of the general canShowSplash gate.
        boolean vipStatus = SplashAdManager.getInstance().canShowSplash();
        boolean adIntervalElapsed = AppConfig.getInstance().isAdIntervalElapsed();//广告触发间隔时间

        // If any gate fails, the save continues at once with no dialog or ad.
        if (!vipStatus || !adIntervalElapsed || !AdManager.getInstance().isAdSlotEnabled(adSlotId)) {
            commonSaveListener.onComplete();
            return;
        }

        // With the dialog, the ad path runs only after the user taps its ad button; a dismissal
        // without that tap never calls onComplete.
        if (useDialog) {
            CommonSaveDialog saveDialog = new CommonSaveDialog();
            saveDialog.setSaveListener(() -> {
                showSaveSplash(context, adSlotId, commonSaveListener);
            });
            saveDialog.show(fragmentManager, "VideoEditSaveDialog");
        } else {
            showSaveSplash(context, adSlotId, commonSaveListener);
        }
    }

    public final void showSaveSplash(Activity context, String adSlotId, CompleteCallback saveListener) {
        // The save completes before the ad is even loaded, so the ad follows the save rather than
        // gating it.
        if (saveListener != null) {
            saveListener.onComplete();
        }

        // Uses the time stored by SplashActivity.adClose and AppConfig's video limit, compared in
        // seconds, as the interval.
        SplashAdManager.getInstance().showLimitedSplashAd(context, adSlotId, SplashActivity.class,
                AppConfig.getInstance().getShowAdLastTime(),
                AppConfig.getInstance().getAdLimitVideo(),
                new SplashAdCallback() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    public interface SplashAdCallback {
        void onLoaded();

        void onFailed();
    }

    public interface CompleteCallback{
        void onComplete();
    }
}
