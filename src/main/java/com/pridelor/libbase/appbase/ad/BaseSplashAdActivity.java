/*
 * Hosts a full-screen video ad as a splash screen. A static start method launches a concrete
 * subclass with the slot name, and optionally a VIP flag, in the intent extras. onCreate reads
 * them and calls loadSplashAd, which asks AdManager to show the ad and forwards its callbacks to
 * four abstract hooks. A static adListener, set before launch, lets subclasses relay events to the
 * caller; onDestroy clears it and resets the shared SplashAdManager.splashShowing flag. The
 * context is wrapped by LanguageHelper so the saved locale applies, and back and home presses are
 * swallowed while the screen is open.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.qlog.QLog;

import localeutil.LanguageHelper;

public abstract class BaseSplashAdActivity extends Activity {
    public static final String TAG = BaseSplashAdActivity.class.getSimpleName();
    /**
     * Static so it can be set before the activity exists; one reference is shared by every
     * instance and cleared in onDestroy.
     */
    public static QAdSlot.AdCallback adListener;

    public String slotName;
    public boolean showVipPage;
    /**
     * Hooks filled by subclasses; loadSplashAd maps the library's close callback to onAdReady, its
     * click callback to adClose, and its show and error callbacks to onAdShown and onAdError.
     */
    public abstract void onAdReady();
    public abstract void adClose();
    public abstract void onAdError(int code, String message);
    public abstract void onAdShown();

    /**
     * Puts no showVipPage extra, so onCreate falls back to true.
     */
    public static void startSplashAd(Context context, String slotName, Class<? extends BaseSplashAdActivity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("adSlotName", slotName);
        context.startActivity(intent);
    }

    public static void startSplashAdWithVip(Context context, String slotName, boolean showVipPage, Class<? extends BaseSplashAdActivity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("adSlotName", slotName);
        intent.putExtra("showVipPage", showVipPage);
        context.startActivity(intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.wrapContext(newBase));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved locale after a configuration change, but only when LanguageHelper
        // reports it as not saved.
        if(!LanguageHelper.isLocaleSaved()){
            LanguageHelper.applyLocale(this,LanguageHelper.getSavedLocale());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fixed ad orientation is not applied on Android 8.0 (API 26)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(this.getResources().getInteger(R.integer.ad_orientation));
        // Layout and immersion-bar failures are swallowed so the ad still loads if either step
        // throws.
        try {
            setContentView(R.layout.qnet_libbase_activity_splash);
        } catch (Throwable err) {
        }

        try{
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }catch (Throwable err){

        }

        slotName = getIntent().getStringExtra("adSlotName");
        // Defaults to true when the extra is absent, as with startSplashAd.
        showVipPage = getIntent().getBooleanExtra("showVipPage", true);

        loadSplashAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whatever the ad outcome, so the shared flag and the static listener do not outlive
        // this screen.
        SplashAdManager.splashShowing = false;
        adListener = null;
    }

    public void loadSplashAd() {
        QLog.logDebug(TAG, "showSplashAd");
        AdManager.getInstance().showFullScreenVideoAd(new QAdSlot.Builder().codeId(slotName)
                .activity(this)
                .adCallback(new QAdSlot.AdCallback() {
                    @Override
                    public void onAdClose() {
                        onAdReady();
                    }

                    @Override
                    public void onAdShow() {
                        // The flag is set on show and cleared on click or error; on close it stays
                        // set until onDestroy.
                        SplashAdManager.splashShowing = true;
                        onAdShown();
                    }

                    @Override
                    public void onAdClick() {
                        SplashAdManager.splashShowing = false;
                        adClose();
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        SplashAdManager.splashShowing = false;
                        BaseSplashAdActivity.this.onAdError(code, message);
                    }
                }).build());
    }

    public static void setAdListener(QAdSlot.AdCallback listener) {
        adListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Returning true consumes back and home presses so they do not reach default handling;
        // other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
