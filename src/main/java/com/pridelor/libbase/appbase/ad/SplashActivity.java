/*
 * Concrete splash screen that relays each ad event to the static adListener and finishes itself
 * after adClose or an error. On adClose it also stamps the show time and, when showVipPage is set,
 * may open the VIP page.
 */
package com.pridelor.libbase.appbase.ad;

import com.pridelor.libbase.qlog.QLog;

import app.common.AppConfig;

public class SplashActivity extends BaseSplashAdActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    public void onAdReady() {
        if (adListener != null) {
            adListener.onAdClose();
        }
    }

    @Override
    public void adClose() {
        QLog.logDebug(TAG, "adClose");
        // This time is later read by showSaveSplash as lastTime for the interval check.
        AppConfig.getInstance().setShowAdLastTime(System.currentTimeMillis());
        if (showVipPage) {
            SplashAdManager.getInstance().showVipPageIfNeeded(this);
        }
        if (adListener != null) {
            adListener.onAdClick();
        }
        goToMainPage();
    }

    @Override
    public void onAdError(int code, String message) {
        QLog.logDebug(TAG, "showError : code : " + code + " " + message);
        if (adListener != null) {
            adListener.onAdError(code, message);
        }
        goToMainPage();
    }

    @Override
    public void onAdShown() {
        QLog.logDebug(TAG, "showSuccess");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    public final void goToMainPage() {
        QLog.logDebug(TAG, "goToMainPage");
        // Guards against finishing twice when more than one callback ends the screen.
        if (!isFinishing()) {
            finish();
        }
    }

}
