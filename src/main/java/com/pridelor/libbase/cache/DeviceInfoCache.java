/*
 * Gathers device state for one shared instance. MAC address and IMEI are read once and stored in
 * MMKV. Proxy, network, battery, ringer, ADB and plug state are refreshed into fields, and the
 * getters return the last values read. collectDeviceInfo runs the one-time step, guarded by a
 * stored first-init flag, and then every refresh, so getters show defaults until it has run. Most
 * state fields are static; batteryLevel belongs to the instance. reportInstallSource sends the
 * installer package to DataSdk once, guarded by its own MMKV flag.
 */
package com.pridelor.libbase.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.pridelor.libbase.utilcode.util.SystemInfoUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

/**
 * 设备信息采集缓存
 */
public class DeviceInfoCache {
    public static final String TAG = "PrivacyDeviceInfoCache";

    /**
     * MMKV keys; renaming one makes the values stored under the old key unreachable.
     */
    public static String macKey = "info_mac";
    public static String imeiKey = "info_imei";
    public static String romVersionKey = "rom_version";
    public static String firstInitKey = "frist_init";
    public static String networkTypeKey = "info_network_type";

    public static boolean proxyEnabled;
    public static boolean adbEnabled;
    public int batteryLevel;
    public static boolean charging;
    public static boolean silentMode;
    public static boolean networkConnected;
    public static int pluggedType;
    public static String networkType;

    /**
     * 检测是否设置了代理
     *
     * @return 是否设置了代理
     */
    public final boolean checkProxy() {
        // Proxy settings come from JVM system properties. A proxy counts only when the host is
        // non-empty and the port parses to a non-zero number, so a set host with port "0" gives
        // false. A non-numeric port throws NumberFormatException.
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = 0;
        if (!TextUtils.isEmpty(proxyPort)) {
            port = Integer.parseInt(proxyPort);
        }
        return !TextUtils.isEmpty(proxyHost) && port != 0;
    }

    /**
     * 刷新是否在有充电接入
     *
     */
    public final void refreshPluggedType() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // Intent without keeping a registration.
        Intent batteryStatus = BaseApplication.getInstance().registerReceiver(null, intentFilter);
        if (null != batteryStatus) {
            // -1 means the extra was absent or no Intent came back.
            pluggedType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        } else {
            pluggedType = -1;
        }
    }

    /**
     * 保存 mac 地址，为空时不保存
     */
    public final void saveMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            MMKV.defaultMMKV().encode(macKey, mac);
        }
    }

    /**
     * 保存 imei，为空时不保存
     */
    public final void saveImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            MMKV.defaultMMKV().encode(imeiKey, imei);
        }
    }

    /**
     * 获取保存的 imei
     */
    public String getImei() {
        return MMKV.defaultMMKV().decodeString(imeiKey, "");
    }


    /**
     * 刷新电池电量
     *
     */
    public final void refreshBatteryLevel() {
        Intent batteryInfo = BaseApplication.getInstance().getApplicationContext()
                .registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryInfo.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryInfo.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer percentage of level over scale, truncated; for example, level 45 with scale 50
        // gives 90.
        batteryLevel = (level * 100 / scale);
    }

    /**
     * 刷新当前设备是否处于静音模式
     *
     */
    public final void refreshRingerMode() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Vibrate mode counts as silent, along with silent mode itself.
        silentMode = ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * 刷新是否在充电的状态
     *
     */
    public final void refreshCharging() {
        Intent intent = BaseApplication.getInstance()
                .registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Any plugged value other than 0 counts as charging.
        charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != 0;
    }

    /**
     * 采集设备信息，mac 与 imei 只在第一次初始化时采集
     */
    public void collectDeviceInfo() {
        // Any Throwable stops the remaining refreshes and is swallowed, so fields after the
        // failing step keep their previous values.
        try {
            proxyEnabled = checkProxy();
            if (isFirstInit()) {
                // The flag is written before MAC and IMEI are read, so a failure in those reads is
                // not retried on later runs.
                MMKV.defaultMMKV().encode(firstInitKey, false);
                String mac = SystemInfoUtils.getMacAddress();
                saveMac(mac);
                String imei = PhoneUtils.getIMEI();
                saveImei(imei);

                // 可以在此刷新一些不会改变的采集信息，后续无需特殊处理
                onFirstInit();
            }

            // 以下采集信息是会变化的
            refreshNetworkType();
            refreshBatteryLevel();
            refreshRingerMode();
            refreshCharging();
            refreshAdbEnabled();
            refreshPluggedType();
            refreshNetworkConnected();
        } catch (Throwable ignored) {

        }
    }

    /**
     * 第一次初始化，记录只刷新一次信息
     */
    public final void onFirstInit() {
    }

    /**
     * 第一次初始化
     */
    public final boolean isFirstInit() {
        // Defaults to true when the key was never written, so a fresh install counts as a first
        // init.
        return MMKV.defaultMMKV().decodeBool(firstInitKey, true);
    }

    /**
     * 检测是否开启代理
     */
    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    /**
     * 检测是否开启了 adb
     */
    public boolean isAdbEnabled() {
        return adbEnabled;
    }

    /**
     * 刷新当前设备是否开启了 adb
     */
    public final void refreshAdbEnabled() {
        try {
            // Any value above 0 means enabled; a lookup failure prints the stack trace and reports
            // disabled.
            adbEnabled = Settings.Secure.getInt(BaseApplication.getInstance().getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            adbEnabled = false;
        }
    }

    /**
     * 获取 ROM 版本
     * @return ROM 版本
     */
    public String getRomVersion() {
        // Read from MMKV, with an empty string when the key is absent; nothing in this class
        // writes it.
        return MMKV.defaultMMKV().decodeString(romVersionKey, "");
    }

    /**
     * 刷新网络类型
     */
    public final void refreshNetworkType() {
        // Stores the NetworkUtils result as its toString text.
        networkType = NetworkUtils.getNetworkType().toString();
    }

    /**
     * 获取当前充电状态
     * @return 是否充电状态
     */
    public boolean isCharging() {
        return charging;
    }

    /**
     * 获取当前设备是否处于静音模式
     *
     * @return 当前设备是否处于静音模式
     */
    public boolean isSilentMode() {
        return silentMode;
    }

    /**
     * 刷新当前网络状态
     */
    public final void refreshNetworkConnected() {
        networkConnected = NetworkUtils.isConnected();
    }

    /**
     * 拿到 Mac 地址
     * @return Mac地址字符串
     */
    public String getMac() {
        return MMKV.defaultMMKV().decodeString(macKey, "");
    }

    /**
     * 拿到当前设备接入方式
     * @return 设备接入方式
     */
    public int getPluggedType() {
        return pluggedType;
    }

    /**
     * 获取电池电量
     * @return 当前电池电量 0 ~ 100 之间
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * 当前网络是否连接上
     * @return boolean 不考虑好坏
     */
    public boolean isNetworkConnected() {
        return networkConnected;
    }

    /**
     * 当前设备是否接入电源
     */
    public boolean isPlugged() {
        // Returns the charging flag, the same value as isCharging, not pluggedType.
        return charging;
    }

    /**
     * 当前设备是否为静音模式
     * @return boolean 静音与震动都视为静音
     */
    public boolean isRingerSilent() {
        return silentMode;
    }

    /**
     * 当前网络接入方式
     * @return 网络类型字符串，未刷新时为空串
     */
    public String getNetworkType() {
        // Null until refreshNetworkType has run.
        if (null == networkType) {
            return "";
        }
        return networkType;
    }

    public static DeviceInfoCache getInstance() {
        return DeviceInfoCache.InstanceHolder.getInstance();
    }

    /**
     * 内部单例持有者
     */
    public static class InstanceHolder {
        public static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

        public static DeviceInfoCache getInstance() {
            return DeviceInfoCache.InstanceHolder.INSTANCE;
        }
    }


    public void logInputDevices() {
        int[] deviceIds = InputDevice.getDeviceIds();
        // Logs one debug line for each input device id that still resolves to a device.
        for (int i : deviceIds) {
            InputDevice device = InputDevice.getDevice(i);
            if (device != null) {
                QLog.logDebug("InputDeviceInfo", "Device ID: " + device.getId() + ", Name: " + device.getName() + ", Descriptor: " + device.getDescriptor() + ", VendorId: " + device.getVendorId() + ", ProductId: " + device.getProductId());
            }
        }
    }

    public void reportInstallSource() {
        // Reports only once. The flag is set after the event is recorded, so an exception before
        // that point leaves it unset and the report runs again on the next call.
        if (MMKV.defaultMMKV().getBoolean("install_info_reported", false)) {
            return;
        }
        String install = getInstallSource(BaseApplication.getInstance());
        // An empty installer becomes "UNKNOWN" and a null one becomes the text "null", so the
        // event always carries a non-null value.
        if ("".equals(install)) {
            install = "UNKNOWN";
        } else if (null == install) {
            install = "null";
        }
        QLog.logDebug(TAG, "install : " + install);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("i", install);
        DataSdk.recordEvent(BaseApplication.getInstance(), "pa_insti", params);
        MMKV.defaultMMKV().putBoolean("install_info_reported", true);
    }

    public String getInstallSource(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // API 30 and above use getInstallSourceInfo, older versions use
            // getInstallerPackageName, and any exception yields "UNKNOWN".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                return packageManager.getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception e) {
            // 读取异常时返回 UNKNOWN
            return "UNKNOWN";
        }
    }
}
