package com.pridelor.libbase.adlibrary.bytedance;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.utils.DeviceIdUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PackageUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ByteDanceController extends TTCustomController {

    private static final String TAG = "MyTTCustomController";

    @Override
    public boolean isCanUseWifiState() {
        return false;
    }

    @Override
    public String getDevImei() {
        if(devImei == null){
            devImei = DeviceIdUtils.getImeiSlot0(QAdSdk.sContext);
        }
        return devImei;
    }

    private static String devImei = null;


    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public Map<String, Object> userPrivacyConfig() {
        Map<String, Object> map = new HashMap<>();
        //关闭 wifi名称, wifi的mac地址
        map.put("netop","0");
        //wifimac黑名单
        map.put("wipaddr","0");
        //设备mac地址黑名单
        map.put("mipaddr","0");
        //基站码黑名单
        map.put("mcod","0");
        map.put("installUninstallListen","0");

        // 判断是否使用IP
        if (!QAdSdk.getInstance().isCanUseIp()) {
            map.put("uip", "0");
        }

        if(deviceCheckState == -1){
            if (PackageUtils.hasNoCommonAppsInstalled(QAdSdk.sContext)) {
                deviceCheckState = 1;
            } else {
                deviceCheckState = 0;
            }
            QLog.logDebug(TAG, "checkDevice : "+deviceCheckState);
        }

        return map;
    }

    // 记录上次检测的时间（毫秒时间戳）
    private long lastCheckTime = 0;
    private static final long TWO_HOURS_MS = 7200000; // 2小时毫秒值
    private int deviceCheckState = -1;

    public static long readLongFromAsset(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line = reader.readLine();
            if (line != null) {
                return Long.parseLong(line.trim());
            }else {
                return -1;
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }


    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Nullable
    @Override
    public LocationProvider getTTLocation() {
        return null;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return false;
    }
}
