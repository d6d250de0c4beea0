/*
 * Keeps market-related device values in the default MMKV store, so they are read from the device
 * once and then served from storage. refreshMarketInfo does the one-time capture, guarded by a
 * boolean flag that starts out true. The getters return the stored strings, or an empty string
 * when nothing was saved.
 */
package com.pridelor.libbase.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.utilcode.util.MarketInfoUtils;
import com.tencent.mmkv.MMKV;

/**
 * @Description: 市场缓存
 */
public class MarketCache {

    /**
     * An absent key reads as true, so a fresh install counts as a first run until
     * refreshMarketInfo stores false.
     */
    public static String thirdMarketSearchFirstInitKey = "third_market_search_first_init";

    public static String huaweiBuildNumberKey = "huawei_market_build_number";

    public static String honorDeviceIdKey = "honor_market_device_id";

    public static class SingletonHolder {
        public final static MarketCache INSTANCE = new MarketCache();

        public static MarketCache getInstance() {
            return INSTANCE;
        }
    }

    public static MarketCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public void refreshMarketInfo(Context context) {
        if(isFirstInit()){
            // The flag is written before the lookups. If either lookup throws, the error is
            // swallowed, the values stay unsaved, and later calls do not retry because the flag is
            // already false.
            MMKV.defaultMMKV().encode(thirdMarketSearchFirstInitKey, false);
            try {
                saveHonorDeviceId(MarketInfoUtils.getHonorDeviceId(context));
                saveHuaweiBuildNumber(MarketInfoUtils.getHuaweiBuildNumber());
            }catch (Throwable t){

            }
        }
    }

    public final boolean isFirstInit() {
        return MMKV.defaultMMKV().decodeBool(thirdMarketSearchFirstInitKey, true);
    }

    public final void saveHuaweiBuildNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            MMKV.defaultMMKV().encode(huaweiBuildNumberKey, number);
        }
    }

    public  String getHuaweiBuildNumber() {
        return MMKV.defaultMMKV().decodeString(huaweiBuildNumberKey, "");
    }

    public final void  saveHonorDeviceId(String deviceId){
        if (!TextUtils.isEmpty(deviceId)) {
            MMKV.defaultMMKV().encode(honorDeviceIdKey, deviceId);
        }
    }

    public  String getHonorDeviceId(){
        return MMKV.defaultMMKV().decodeString(honorDeviceIdKey, "");
    }

}
