/*
 * Decides whether a newer release of the running app exists by comparing its installed version
 * code with the code published in the store that matches the device brand. checkUpdate first
 * checks the network and loads per-developer, per-brand credentials from an asset JSON. It then
 * picks the credential for the lower-cased brand, which string resources may replace for two
 * brands, and dispatches to the matching checker. A market code above the installed one is saved
 * through MMKV and reported as true, and everything else reports false. checkUpdateAsync runs this
 * blocking work on one shared worker thread.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridelor.libbase.R;
import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PackageUtils;
import com.tencent.mmkv.MMKV;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 验证是否有更新版本可以使用
 */
public class VersionCheckManager {
    public static final String TAG = "VersionCheckManager";
    /**
     * Every checkUpdateAsync call shares this executor, and its single thread runs queued checks
     * one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static String VERSION_CODE_KEY = "release_version_code";
    /**
     * Only ever assigned true here, after a market lookup returns -1.
     */
    public static boolean marketQueryFailed = false;
    public interface UpdateCallback {
        void onResult(boolean needUpdate);
    }
    /**
     * The JSON shape is developer name → brand key → CredentialConfig, which Gson maps using the
     * TypeToken's generic type. Returns null when the asset is missing or cannot be parsed.
     */
    public static Map<String, Map<String, CredentialConfig>> loadConfig(Context context) {
        try (InputStream inputStream = context.getAssets().open("VersionCheck/config.json");
             InputStreamReader reader = new InputStreamReader(inputStream)) {
            Type type = new TypeToken<Map<String, Map<String, CredentialConfig>>>() {}.getType();
            return new Gson().fromJson(reader, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;

            Network activeNet = cm.getActiveNetwork();
            if (activeNet == null) return false;

            NetworkCapabilities nc = cm.getNetworkCapabilities(activeNet);
            if (nc == null) return false;

            // Both INTERNET and VALIDATED are required, so a connected network that has not passed
            // the system's connectivity check counts as unavailable. Any exception, including one
            // from a null context, gives false.
            return nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 检查应用版本更新，并通过回调返回结果。
     * 此方法会读取本地配置，根据设备品牌获取对应的应用商店版本号，并与当前应用版本号对比，
     * 然后将是否需要更新的结果通过 UpdateCallback 返回。
     *
     * @param callback UpdateCallback 接口实例，用于接收更新结果。
     *                 如果 callback 为 null，则不执行任何操作。
     * @param context  应用上下文，用于访问资源和获取设备信息。
     *                 如果 context 为 null，则回调结果为 false。
     */
    public static void checkUpdate(UpdateCallback callback, Context context) {
        QLog.logDebug(TAG,"checkUpdate start");
        if (callback == null) {
            QLog.logDebug(TAG, "callback = null");
            return;
        }
        // isNetworkAvailable catches everything, so a null context already yields false here,
        // before the explicit null check below.
        if (!isNetworkAvailable(context)) {
            QLog.logDebug(TAG, "checkUpdate = 没网");
            callback.onResult(false);
            return;
        }

        if (context == null) {
            QLog.logDebug(TAG, "context = null");
            callback.onResult(false);
            return;
        }

        String brand = Build.BRAND;
        if(brand != null) {
            // Locale.ROOT keeps lower-casing independent of the device language, so the brand
            // matches the switch and config keys on any locale.
            brand = brand.toLowerCase(Locale.ROOT);
        }else{
            brand = "";
        }
        QLog.logDebug(TAG, "brand : "+brand);
        Map<String, Map<String, CredentialConfig>> credentialConfig = loadConfig(context);
        // The developer_path resource selects the top-level config entry, and the brand then
        // selects within it.
        String developer = context.getResources().getString(R.string.developer_path);
        if(TextUtils.isEmpty(developer)) {
            QLog.logDebug(TAG, "developer = null");
            callback.onResult(false);
            return;
        }
        if(credentialConfig == null) {
            callback.onResult(false);
            return;
        }
        Map<String, CredentialConfig> developerConfig = credentialConfig.get(developer);
        if(developerConfig == null) {
            callback.onResult(false);
            return;
        }
        // The config entry is read first. For the two brands below, a non-empty resource key and
        // secret replace it with a new CredentialConfig holding only those two fields, so those
        // brands need no config entry.
        CredentialConfig credential = developerConfig.get(brand);
        if("oppo".equals(brand) || "oneplus".equals(brand)){
            String secret = context.getResources().getString(R.string.oppo_checkversion_access_secret);
            String key = context.getResources().getString(R.string.oppo_checkversion_access_key);
            if(!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(key)){
                credential = new CredentialConfig();
                credential.setAccess_secret(secret);
                credential.setAccess_key(key);
            }
        }
        if(credential == null) {
            QLog.logDebug(TAG, "credential = null");
            callback.onResult(false);
            return;
        }

        int marketVersionCode = -1;
        switch (brand){
            case "xiaomi":
            case "redmi":
                marketVersionCode = XiaomiVersionChecker.getMarketVersionCode(context,context.getPackageName(),credential);
                break;
            case "huawei":
                marketVersionCode = HuaweiVersionChecker.getMarketVersionCode(context.getPackageName(),credential);
                break;
            case "oppo":
            case "oneplus":
                marketVersionCode = OppoVersionChecker.getMarketVersionCode(context.getPackageName(),credential);
                break;
            case "honor":
                marketVersionCode = HonorUpdateChecker.getMarketVersionCode(context.getPackageName(),credential);
                break;
            // Any brand not listed, including "", goes to this checker.
            default:
                marketVersionCode = VivoUpdateChecker.getVersionCodeFromMarket(context.getPackageName(),credential);
                break;
        }

        int appVersionCode = PackageUtils.getCurrentVersionCode(context);
        QLog.logDebug(TAG, "marketVersionCode : " + marketVersionCode);
        QLog.logDebug(TAG, "appVersionCode : " + appVersionCode);
        QLog.logDebug(TAG, "checkUpdate end");
        // 存在查询失败的可能性
        if(marketVersionCode == -1){
            marketQueryFailed = true;
        }
        // A failed lookup's -1 is below any installed code of 0 or more, so it reports false and
        // saves nothing. Example: installed 105 and market 110 saves 110 and reports true, while
        // market 105 or -1 reports false.
        if(appVersionCode < marketVersionCode){
            saveMarketVersionCode(marketVersionCode);
            callback.onResult(true);
        }else{
            callback.onResult(false);
        }
    }

    /**
     * Written only when an update is found, so the stored value is the last market code that
     * exceeded the installed one.
     */
    public static void saveMarketVersionCode(int versionCode){
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(VERSION_CODE_KEY,versionCode);
    }

    /**
     * 获取本地缓存的版本Code 他比当前版本要大 说明需要更新
     */
    public static int getSavedVersionCode(){
        MMKV mmkv = MMKV.defaultMMKV();
        // Gives -1 when nothing has been saved yet.
        return mmkv.decodeInt(VERSION_CODE_KEY,-1);
    }

    /**
     * checkUpdate 这个内部调用了网络请求 放在子线程进行请求
     */
    public static void checkUpdateAsync(Context context, UpdateCallback callback) {
        // The callback runs on the executor thread, not on the caller's thread.
        EXECUTOR.execute(() -> checkUpdate(callback,context));
    }
}
