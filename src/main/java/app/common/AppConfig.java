/*
 * Persists app settings in the default MMKV store, with SharedPreferences as a second store. The
 * settings are a UUID record, ad timing limits, a personalized-ad switch, a daemon flag, the
 * privacy prompt flag and permission request bookkeeping. initCache must run before any getter or
 * setter so both stores exist. The permission time and the privacy flag are written to both stores
 * and then read back from MMKV. If the read-back value differs, the openSpCache flag is set, and
 * from then on those two values are read from SharedPreferences. One shared instance is reached
 * through getInstance.
 */
package app.common;

import android.Manifest;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.bean.UUIDBean;
import com.pridelor.libbase.error.OpenSpCacheException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.utils.SharedPreferencesUtils;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

public class AppConfig {

    public static final String KEY_UUID = "key_uuid";

    public static final String KEY_AD_LAST_TIME = "show_ad_last_time";

    public static final String KEY_AD_LIMIT_VIDEO = "show_ad_limit_video";

    public static final String KEY_AD_LIMIT_INTERVALS = "show_ad_limit_intervals";

    public static final String KEY_AD_LIMIT_SPLASH = "show_ad_limit_splash";

    public static final String KEY_INDIVIDUALITY_AD_SWITCH = "individualityAdSwitch";

    public static final String KEY_DAEMON = "isDaemon";

    public static final String KEY_SHOW_PRIVACY = "isShowPrivacy";

    public static final String KEY_PERMISSION_TIME = "permission_time";

    public static MutableLiveData<Boolean> privacyLiveData = new MutableLiveData<>();

    /**
     * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000, which fits in an int before it is
     * widened to long.
     */
    public static long permissionExpireInterval = 2 * 24 * 60 * 60 * 1000;

    public static final String LOG_TAG = "libBaseConfigData";
    /**
     * Name of the SharedPreferences boolean that moves permission-time and privacy reads from MMKV
     * to SharedPreferences; it is not final, so reassigning it points every check at another key.
     */
    public static String spCacheKey = "openSpCache";

    /**
     * setShowPrivacy records a read-back mismatch here under LOG_TAG, so a later mismatch
     * overwrites the earlier entry for that key.
     */
    public LinkedHashMap<String, String> debugLogs = new LinkedHashMap<>();

    public static void setPermissionExpireInterval(long interval) {
        permissionExpireInterval = interval;
    }

    public static long getPermissionExpireInterval() {
        return permissionExpireInterval;
    }

    public static AppConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * True once more than permissionExpireInterval has passed since the stored time; when MMKV
     * holds no time it reads 0, so the gap from the epoch far exceeds 172,800,000 ms and the
     * permission counts as expired.
     */
    public boolean isPermissionExpired() {
        long savedTime = getPermissionTime();
        long currentTime = System.currentTimeMillis();

        return currentTime - savedTime > permissionExpireInterval;
    }

    public boolean hasExceededPermissionRequests(String permission) {
        // Both storage permissions share one counter under the write-storage name, so a read
        // request after a write request counts as already asked.
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        return getPermissionCount(permission) > 0;
    }

    /**
     * The counter lives in SharedPreferences, keyed by the permission string itself, and reads 0
     * when absent.
     */
    public final int getPermissionCount(String permission) {

        return SharedPreferencesUtils.getDefaultInstance().getInt(permission, 0);
    }

    /**
     * INSTANCE is built once, when the holder class is first loaded, so getInstance returns the
     * same object on every call.
     */
    public static class InstanceHolder {

        public static final AppConfig INSTANCE = new AppConfig();

        public static AppConfig getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Must run before any MMKV or SharedPreferencesUtils access in this class, because getMmkv and
     * every setter depend on it.
     */
    public void initCache(Context context) {

        MMKV.initialize(context);
        SharedPreferencesUtils.init(context);
    }


    public void setDebugLogs(LinkedHashMap<String, String> debugLogs) {
        this.debugLogs = debugLogs;
    }
    public LinkedHashMap<String, String> getDebugLogs() {
        return debugLogs;
    }

    /**
     * Looks up the default MMKV instance on each call rather than keeping it in a field.
     */
    public final MMKV getMmkv(){
      return   MMKV.defaultMMKV();
    }


    public UUIDBean getUuid() {

      // Returns null when saveUuid has never stored a record.
      return   getMmkv().decodeParcelable(KEY_UUID, UUIDBean.class);
    }

    public void saveUuid(String tag, String uuid) {
        UUIDBean uuidBean = new UUIDBean();
        uuidBean.tag = tag;
        uuidBean.uuid = uuid;

        getMmkv().encode(KEY_UUID, uuidBean);
    }

    // 最后一次广告展示时间
    public long getShowAdLastTime() {

        // With nothing stored, the last time reads as 15 ms after the epoch, so
        // isAdIntervalElapsed sees a very large gap.
        return  getMmkv().decodeLong(KEY_AD_LAST_TIME, 15);
    }


    public void setShowAdLastTime(long time) {
        getMmkv().encode(KEY_AD_LAST_TIME, time);
    }

    public int getAdLimitVideo() {

        return  getMmkv().decodeInt(KEY_AD_LIMIT_VIDEO, 0);// 默认0
    }


    /**
     * Compares whole seconds since the last ad with the video limit. For example, last 10,000 ms
     * and now 40,500 ms give 30 s, which passes a limit of 30 but not 31. With the default limit
     * of 0, any non-negative gap passes.
     */
    public boolean isAdIntervalElapsed() {

        long currentTime = System.currentTimeMillis();
        long lastTime = getInstance().getShowAdLastTime();
        long seconds = (currentTime - lastTime) / 1000L;

        return seconds >= getInstance().getAdLimitVideo();
    }
    public void setAdLimitVideo(int seconds) {
        getMmkv().encode(KEY_AD_LIMIT_VIDEO, seconds);
    }

    public void setAdLimitIntervals(int times) {

        getMmkv().encode(KEY_AD_LIMIT_INTERVALS, times);
    }

    public void setAdLimitSplash(int seconds) {
        getMmkv().encode(KEY_AD_LIMIT_SPLASH, seconds);
    }

    public boolean isIndividualityAdSwitch() {

        // Defaults to true, so personalized ads stay on until false is stored.
        return  getMmkv().decodeBool(KEY_INDIVIDUALITY_AD_SWITCH, true);
    }

    // 个性化广告开关
    public void setIndividualityAdSwitch(boolean showAd) {

        getMmkv().encode(KEY_INDIVIDUALITY_AD_SWITCH, showAd);
    }

    public boolean isDaemon() {
        return  getMmkv().decodeBool(KEY_DAEMON, false);
    }

    public void setDaemon(boolean flag) {
        getMmkv().encode(KEY_DAEMON, flag);
    }

    /**
     * Writes the same timestamp to both stores, then reads MMKV back. If the values differ, it
     * turns on the SharedPreferences fallback and reports a caught OpenSpCacheException, so
     * getPermissionTime switches stores.
     */
    public void savePermissionTime() {
        long currentTime = System.currentTimeMillis();
        getMmkv().encode(KEY_PERMISSION_TIME, currentTime);

        SharedPreferencesUtils.getDefaultInstance().putLong(KEY_PERMISSION_TIME, currentTime);

        // 获取请求权限的时间戳进行check
        long temp = getMmkv().decodeLong(KEY_PERMISSION_TIME, 0);
        if (temp != currentTime) {
            QLog.logDebug(LOG_TAG, "setPermissionTime mmkv set : " + currentTime + "  get : " + temp);
            enableSpCache();

             CrashReportHelper.reportCaughtException(new OpenSpCacheException("开启sp缓存"));
        }

    }

    /**
     * Sets the flag only when it is not already true; nothing in this class clears it.
     */
    public final void enableSpCache() {
        // 开启sp缓存
        if(!SharedPreferencesUtils.getDefaultInstance().getBoolean(spCacheKey)){
            SharedPreferencesUtils.getDefaultInstance().putBoolean(spCacheKey, true);
        }
    }

    /**
     * For permissions other than read-storage, the counter goes from 0 to 1 and then stays at 1.
     * The check uses the mapped write-storage key, while the count and the write use the name as
     * passed.
     */
    public void recordPermissionRequest(String permission) {
        if (!hasExceededPermissionRequests(permission)) {
            int count = getPermissionCount(permission);
            SharedPreferencesUtils.getDefaultInstance().putInt(permission, count + 1);
        }
    }

    public long getPermissionTime() {

        // Once the fallback flag is on, SharedPreferences is the source of truth; otherwise MMKV
        // is used, with 0 as the default.
        if(SharedPreferencesUtils.getDefaultInstance().getBoolean(spCacheKey, false)){
            return SharedPreferencesUtils.getDefaultInstance().getLong(KEY_PERMISSION_TIME);
        }

        return  getMmkv().decodeLong(KEY_PERMISSION_TIME, 0);
    }

    // 显示隐私协议
    public boolean isShowPrivacy() {
        // Both stores default to true, so the prompt shows until false is stored.
        if(SharedPreferencesUtils.getDefaultInstance().getBoolean(spCacheKey, false)){

            return SharedPreferencesUtils.getDefaultInstance().getBoolean(KEY_SHOW_PRIVACY, true);
        }

        return getMmkv().decodeBool(KEY_SHOW_PRIVACY, true);
    }



    /**
     * Uses the same write-both and read-back check as savePermissionTime, but logs a mismatch to
     * debugLogs instead of crash reporting. Because the read-back default is true, a missing MMKV
     * value counts as a mismatch only when flag is false.
     */
    public void setShowPrivacy(boolean flag) {

        getMmkv().encode(KEY_SHOW_PRIVACY, flag);
        SharedPreferencesUtils.getDefaultInstance().putBoolean(KEY_SHOW_PRIVACY, flag);


        boolean temp = getMmkv().decodeBool(KEY_SHOW_PRIVACY, true);
        if (temp != flag) {
            debugLogs.put(LOG_TAG, "setShowPrivacy mmkv set : " + flag + "  get : " + temp);
            enableSpCache();
        }


    }


}
