/*
 * Stores the ad config as Gson JSON under the key ad_config, in an MMKV store opened by a fixed ID
 * in multi-process mode. initCache must run MMKV.initialize before any read or write reaches
 * getCacheStore. One shared instance comes through a nested holder class.
 */
package com.pridelor.libbase.adlibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class AdConfigCache {

    public static final String CONFIG_KEY = "ad_config";

    /**
     * The holder is initialized by the JVM on its first access, so INSTANCE is created once and
     * only when getInstance is first called.
     */
    public static class InstanceHolder {
        public static final AdConfigCache INSTANCE = new AdConfigCache();

        public static AdConfigCache getInstance() {
            return INSTANCE;
        }
    }

    public static AdConfigCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取 MMKV 存储实例，使用固定 ID
     */
    public final MMKV getCacheStore() {
        // 使用固定ID “DefaultAdConfigMMKV”，存储模式为 MULTI_PROCESS_MODE
        return MMKV.mmkvWithID("DefaultAdConfigMMKV", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 初始化缓存
     */
    public void initCache(final Context context) {
        MMKV.initialize(context);
    }

    /**
     * 获取广告配置，如果未设置则返回一个默认的 AdConfig 对象
     */
    public AdConfig getAdConfig() {
        String json = getCacheStore().decodeString(CONFIG_KEY);
        // A missing or empty entry never yields null; it gives a new AdConfig whose slot map is
        // empty rather than null.
        if (TextUtils.isEmpty(json)) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdSlotInfoHashMap(new HashMap<>());
            return adConfig;
        }
        return new Gson().fromJson(json, AdConfig.class);
    }

    /**
     * 保存广告配置
     */
    public void saveAdConfig(AdConfig adConfig) {
        // A null config is ignored, so the last saved JSON stays in place as the fallback that
        // QAdNet.applyAdConfig reloads after a failed fetch.
        if (adConfig != null) {
            String json = new Gson().toJson(adConfig);
            getCacheStore().encode(CONFIG_KEY, json);
        }
    }
}
