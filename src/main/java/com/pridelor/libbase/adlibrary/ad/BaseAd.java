/*
 * Base for ad types that hold a QAdSlot and relay load and display events to the slot's load and
 * ad callbacks. Subclasses implement loadAd and showOrLoad and call the notify methods. Each
 * notify method reads the callback from the slot at call time and, if one is set, posts the call
 * to the main thread, so listeners run on the UI thread whichever thread reported the event.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.os.Handler;
import android.os.Looper;

import com.pridelor.libbase.adlibrary.adslot.QAdSlot;

import app.market.AdLogger;

public abstract class BaseAd {

    public QAdSlot adSlot;
    /**
     * Bound to the main Looper, so every posted callback runs on the UI thread; each lambda keeps
     * the callback it captured even if the slot's callback is replaced before it runs.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseAd(QAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public abstract void loadAd();
    public abstract void showOrLoad();

    // 广告播放完毕
    public void notifyAdFinished() {
        QAdSlot.AdCallback mAdCallback = adSlot.getAdCallback();
        if (mAdCallback != null) {
            mainHandler.post(() -> mAdCallback.onAdClick());
        }
    }

    // 广告播放关闭
    public void notifyAdClosed() {
        QAdSlot.AdCallback mAdCallback = adSlot.getAdCallback();
        if (mAdCallback != null) {
            mainHandler.post(() -> mAdCallback.onAdClose());
        }
    }

    /**
     * Logs, then posts to both callbacks separately. The load callback is posted first, so
     * onAdLoadFailed runs before onAdError on the main queue; with neither callback set, only the
     * log line remains.
     */
    public void notifyLoadError(int code, String message) {
        AdLogger.log("callAdLoadError code = " + code + " msg = " + message);
        QAdSlot.LoadCallback mLoadCallback = adSlot.getLoadCallback();
        if (mLoadCallback != null) {
            mainHandler.post(() -> dispatchLoadError(mLoadCallback, code, message));
        }
        QAdSlot.AdCallback mAdCallback = adSlot.getAdCallback();
        if (mAdCallback != null) {
            mainHandler.post(() -> dispatchErrorToCallback(mAdCallback, code, message));
        }
    }

    public static void dispatchLoadError(QAdSlot.LoadCallback callback, int code, String message) {
        callback.onAdLoadFailed(code, message);
    }

    public static void dispatchErrorToCallback(QAdSlot.AdCallback callback, int code, String message) {
        callback.onAdError(code, message);
    }

    // 广告加载成功
    public void notifyAdLoaded() {
        QAdSlot.LoadCallback mLoadCallback = adSlot.getLoadCallback();
        if (mLoadCallback != null) {
            mainHandler.post(() -> mLoadCallback.onAdLoaded());
        }
    }

    public void notifyAdShown() {
        QAdSlot.AdCallback mAdCallback = adSlot.getAdCallback();
        if (mAdCallback != null) {
            mainHandler.post(() -> mAdCallback.onAdShow());
        }
    }

}
