/*
 * Relative server paths for fetching the ad config, pushing the device type and fetching the ad
 * whitelist config.
 */
package com.pridelor.libbase.adlibrary.http;

public class AdApiPaths {

    //获取广告配置
    public static final String GORMORE_CONFIG_PATH = "ad/gormore/config";
    //上报当前设备
    public static final String DEVICE_PUSH_PATH = "ad/client/review/device/push";
    //获取广告白名单配置
    public static final String WHITE_APP_CONFIG_PATH = "ad/white/app/config";
}
