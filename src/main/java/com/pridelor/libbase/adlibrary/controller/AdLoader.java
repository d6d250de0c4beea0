package com.pridelor.libbase.adlibrary.controller;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.ad.FullScreenVideoAd;
import com.pridelor.libbase.adlibrary.ad.NativeCustomAd;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.constants.AdErrorCodes;
import com.pridelor.libbase.adlibrary.constants.AdType;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.adlibrary.initializer.QAdInitializer;
import com.pridelor.libbase.adlibrary.utils.NetworkUtils2;
import com.pridelor.libbase.adlibrary.utils.ThreadUtils;

import app.market.AdLogger;

/**
 * Runs the checks for one slot request in order and hands the slot to the ad of its type: the
 * client switch (QAdSdk.setAdEnable, off while a trial runs), the network, the white list with the
 * review rules hit on this device, the ad config's global and slot switches, and for full-screen
 * video the ad SDK start-up. The first failing check reports a load error to the slot's callbacks.
 */
public class AdLoader {

    public void loadAd(QAdSlot adSlot) {
        if (!QAdSdk.getInstance().getAdEnable()) {
            fail(adSlot, AdErrorCodes.ERROR_CODE_2000, AdErrorCodes.MSG_CLIENT_AD_DISABLED);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(QAdSdk.sContext)) {
            fail(adSlot, AdErrorCodes.ERROR_CODE_2001, AdErrorCodes.MSG_NO_NETWORK);
            return;
        }
        QAdNet.addWhiteListener(() -> {
            // Review codes hit on this device (screen recording, privacy page read, ...) that the
            // white list names switch ads off; the codes are reported to the server.
            if (ReviewRuleManager.getInstance().containsAnyRule(AdManager.getInstance().getAdSlotIds())) {
                QAdNet.submitDeviceTypeAsync(AdManager.getInstance().getAdSlotIdsString());
                fail(adSlot, AdErrorCodes.ERROR_CODE_2005, AdErrorCodes.MSG_SERVER_AD_FORBIDDEN);
                return;
            }
            QAdNet.addConfigListener(() -> onConfigReady(adSlot));
        });
    }

    private void onConfigReady(QAdSlot adSlot) {
        if (!AdManager.getInstance().isAdsShown()) {
            fail(adSlot, AdErrorCodes.ERROR_CODE_2003, AdErrorCodes.MSG_AD_SWITCH_CLOSED);
            return;
        }
        if (!AdManager.getInstance().isAdSlotEnabled(adSlot.getCodeId())) {
            fail(adSlot, AdErrorCodes.ERROR_CODE_2004, AdErrorCodes.MSG_AD_SLOT_CLOSED);
            return;
        }
        if (adSlot.getAdType() != AdType.FULL_SCREEN_VIDEO) {
            new NativeCustomAd(adSlot).showOrLoad();
            return;
        }
        QAdInitializer.whenInitialized(new QAdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                FullScreenVideoAd ad = new FullScreenVideoAd(adSlot);
                if (adSlot.getLoadType() == QAdSlot.QAdLoadType.PRELOAD) {
                    ad.loadAd();
                } else {
                    ad.showOrLoad();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                fail(adSlot, code, message);
            }
        });
    }

    private static void fail(QAdSlot adSlot, int code, String message) {
        AdLogger.log("loadAd " + adSlot.getCodeId() + " refused code = " + code + " msg = " + message);
        QAdSlot.LoadCallback loadCallback = adSlot.getLoadCallback();
        QAdSlot.AdCallback adCallback = adSlot.getAdCallback();
        ThreadUtils.runOnMainThread(() -> {
            if (loadCallback != null) {
                loadCallback.onAdLoadFailed(code, message);
            }
            if (adCallback != null) {
                adCallback.onAdError(code, message);
            }
        });
    }
}
