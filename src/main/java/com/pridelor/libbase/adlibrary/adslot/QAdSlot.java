package com.pridelor.libbase.adlibrary.adslot;

import android.app.Activity;
import android.view.ViewGroup;

import com.pridelor.libbase.adlibrary.constants.AdType;

public class QAdSlot {

    private QAdLoadType loadType;
    private Activity activity;
    private ViewGroup container;
    private String codeId;
    private QAdSlot.LoadCallback loadCallback;
    private QAdSlot.AdCallback adCallback;
    private AdType adType;

    private QAdSlot() {
    }

    public static class Builder {
        private Activity activity;
        private ViewGroup container;
        private String codeId;
        private QAdSlot.LoadCallback loadCallback;
        private QAdSlot.AdCallback adCallback;

        public QAdSlot.Builder container(ViewGroup container) {
            this.container = container;
            return this;
        }

        public QAdSlot.Builder loadCallback(QAdSlot.LoadCallback loadCallback) {
            this.loadCallback = loadCallback;
            return this;
        }

        public QAdSlot.Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public QAdSlot.Builder adCallback(QAdSlot.AdCallback adCallback) {
            this.adCallback = adCallback;
            return this;
        }

        public QAdSlot.Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public QAdSlot build() {
            QAdSlot qAdSlot = new QAdSlot();
            qAdSlot.setCodeId(codeId);
            qAdSlot.setLoadCallback(loadCallback);
            qAdSlot.setAdCallback(adCallback);
            qAdSlot.setActivity(activity);
            qAdSlot.setContainer(container);
            return qAdSlot;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public interface LoadCallback {
        void onAdLoaded();
        void onAdLoadFailed(int code, String message);
    }

    public interface AdCallback {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdError(int errCode, String errMsg);

        default boolean shouldHandleError(int errCode, String errMsg) {
            return false;
        }
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setLoadType(QAdLoadType loadType) {
        this.loadType = loadType;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public QAdLoadType getLoadType() {
        return loadType;
    }

    public QAdSlot.LoadCallback getLoadCallback() {
        return loadCallback;
    }

    public QAdSlot.AdCallback getAdCallback() {
        return adCallback;
    }

    public String getCodeId() {
        return codeId;
    }

    public enum QAdLoadType {
        /**
         * 预加载
         */
        PRELOAD,
        /**
         * 加载
         */
        LOAD
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
