/*
 * Keeps a shared AppPrefs instance that reads and writes app flags and counters in an encrypted
 * MMKV store. These cover order-pay state, registration, ad timing and VIP-page timing and count.
 * Each getter and setter goes through getStorage with a fixed key name and its own fallback
 * default. The registration flag is also written to the default SharedPreferences, and getRegister
 * picks which of the two stores to read.
 */
package com.pridelor.libbase.appbase;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.SharedPreferencesUtils;
import com.tencent.mmkv.MMKV;

public class AppPrefs {
    public static final String KEY_IS_ORDER_PAY = "IS_ORDER_PAY";
    public final static String KEY_SHOW_AD_LAST_TIME = "show_ad_last_time";
    public final static String KEY_SHOW_VIP_PAGE_TIME = "show_vip_page_time";
    public final static String KEY_SHOW_VIP_PAGE_COUNT = "show_vip_page_count";
    public final static String KEY_SHOW_AD_LIMIT_SPLASH = "show_ad_limit_splash";
    public final static String KEY_AD_LIMIT_INTERVALS = "show_ad_limit_intervals";
    public final static String KEY_IS_REGISTER  = "is_register";


    /**
     * Returns the one instance held by Holder, which the JVM creates the first time Holder is
     * initialized.
     */
    public static AppPrefs getInstance() {
        return AppPrefs.Holder.getInstance();
    }

    public void setOrderPayFalse() {
        QLog.logDebug(TAG, "setOrderPayFalse");
        getStorage().encode(KEY_IS_ORDER_PAY, false);
    }
    public void setRegisterFalse  () {
        // Writes false to both MMKV and the default SharedPreferences, so getRegister returns
        // false whichever store app.common.AppConfig.spCacheKey selects.
        getStorage().encode(KEY_IS_REGISTER, false);
        SharedPreferencesUtils.getDefaultInstance().putBoolean(KEY_IS_REGISTER, false);
    }
    public void setOrderPayTrue() {
        QLog.logDebug(TAG, "setOrderPayTrue");
        getStorage().encode(KEY_IS_ORDER_PAY, true);
    }

    public boolean getOrderPay() {
        QLog.logDebug(TAG, "getOrderPay");
        return getStorage().decodeBool(KEY_IS_ORDER_PAY, false);
    }

    /**
     * 是否 注册过
     */

    public boolean getRegister() {
        // The AppConfig.spCacheKey flag picks the store: SharedPreferences when true, MMKV
        // otherwise. Both default to true when the key is absent.
        boolean isOcean = SharedPreferencesUtils.getDefaultInstance().getBoolean(app.common.AppConfig.spCacheKey, false);
        if(isOcean) {
            return SharedPreferencesUtils.getDefaultInstance().getBoolean(KEY_IS_REGISTER, true);
        }else{
            return getStorage().decodeBool(KEY_IS_REGISTER, true);
        }
    }




    public void setAdLastTime(long adLastTime) {
        getStorage().encode(KEY_SHOW_AD_LAST_TIME, adLastTime);
    }
    public long getAdLastTime() {
        // Defaults differ per key: 15 for the last ad time and the splash limit, 0 for the ad
        // intervals and the VIP page time and count.
        return getStorage().decodeLong(KEY_SHOW_AD_LAST_TIME, 15);
    }

    public int getAdLimitIntervals() {
        return getStorage().decodeInt(KEY_AD_LIMIT_INTERVALS, 0);
    }


    public void setVipPageTime(long vipPageTime) {
        getStorage().encode(KEY_SHOW_VIP_PAGE_TIME, vipPageTime);
    }
    public long getVipPageTime() {
        return getStorage().decodeLong(KEY_SHOW_VIP_PAGE_TIME, 0);
    }
    public void setVipPageCount(int vipPageCount) {
        getStorage().encode(KEY_SHOW_VIP_PAGE_COUNT, vipPageCount);
    }
    public int getVipPageCount() {
        return getStorage().decodeInt(KEY_SHOW_VIP_PAGE_COUNT, 0);
    }

    public int  getAdLimitSplash () {
        return getStorage().decodeInt(KEY_SHOW_AD_LIMIT_SPLASH, 15);
    }
    /**
     * 单进程加密存储
     */
    public final MMKV getStorage() {
        // Every accessor calls this, so all keys go through one store opened in
        // SINGLE_PROCESS_MODE with a fixed crypt key, and MMKV must be initialized before the
        // first call.
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
    }

    public static class Holder {
        /**
         * Built during Holder's class initialization, which the JVM runs once and thread-safely,
         * but the public constructor still lets callers create other instances.
         */
        public final static AppPrefs INSTACE = new AppPrefs();

        public static AppPrefs getInstance() {
            return INSTACE;
        }
    }


    public static final String TAG = "O8\u3007oO8\u300788";
    public AppPrefs() {

    }
}
