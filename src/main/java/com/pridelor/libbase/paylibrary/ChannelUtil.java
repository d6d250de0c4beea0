/*
 * Keeps the payment data in memory: the pay config, the go-pay page data, the banner data and
 * free-form strings, shared through one singleton. Each typed map holds at most one entry under a
 * fixed key, so each setter overwrites the previous value. isVip, isConfigOpen and isMustPay read
 * those entries and fall back to not VIP, closed and must pay when data is missing. clear empties
 * every map except the banner map.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayUserStatus;
import com.pridelor.libbase.paylibrary.net.data.VipTypeInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelUtil {
    public static final String ORDER_NUM_KEY = "ORDER_NUM";
    public static final String FLAG_ON = "1";
    public static final String BANNER_DATA_KEY = "key_banner_data";
    public static final String PAY_NAME_KEY = "KEY_PAY_NAME";
    public static final String HAS_PAY_KEY = "HAS_PAY";
    /**
     * The value ends with a space, so lookups must use this constant rather than a retyped string.
     */
    public static final String BUY_INFO_KEY = "BUY_INFO ";

    public static final String GO_PAY_DATA_KEY = "key_go_pay_data";//支付页面的一些配置，包含是否是VIP等
    public static final String PAY_CONFIG_KEY = "key_pay_config";//支付配置，包含是否开启、是否必须支付等


    public static final String ALI_PRICE_KEY = "ALI_PRICE";
    public static final String WX_PRICE_KEY = "WX_PRICE";

    /**
     * ConcurrentHashMap allows concurrent reads and writes but rejects null keys and values.
     */
    public final ConcurrentHashMap<String, String> stringCache;
    public final ConcurrentHashMap<String, PayConfigData> payConfigCache;
    public final ConcurrentHashMap<String, BannerData> bannerCache;
    public final ConcurrentHashMap<String, GoPayData> goPayCache;


    public static class SingletonHolder {
        public static ChannelUtil getInstance() {
            return INSTANCE;
        }

        public static final ChannelUtil INSTANCE = new ChannelUtil();
    }


    public static ChannelUtil getInstance() {
        return ChannelUtil.SingletonHolder.getInstance();
    }

    protected ChannelUtil() {
        stringCache = new ConcurrentHashMap<>();
        payConfigCache = new ConcurrentHashMap<>();
        bannerCache = new ConcurrentHashMap<>();
        goPayCache = new ConcurrentHashMap<>();
    }


    /**
     * bannerCache is left untouched, so banner data survives a clear.
     */
    public void clear() {
        stringCache.clear();
        payConfigCache.clear();
        goPayCache.clear();
    }

    /**
     * Passing null throws NullPointerException because ConcurrentHashMap refuses null values; the
     * same holds for setPayConfig and setGoPayData.
     */
    public void setBannerData(BannerData data) {
        bannerCache.put(BANNER_DATA_KEY, data);
    }

    public void setPayConfig(PayConfigData data) {
        payConfigCache.put(PAY_CONFIG_KEY, data);
    }


    public PayConfigData getPayConfig() {
        return payConfigCache.get(PAY_CONFIG_KEY);
    }


    public void setGoPayData(GoPayData data) {
        goPayCache.put(GO_PAY_DATA_KEY, data);
    }




    public BannerData getBannerData() {
        return bannerCache.get(BANNER_DATA_KEY);
    }


    public GoPayData getGoPayData() {
        return goPayCache.get(GO_PAY_DATA_KEY);
    }

    public void putString(String key, String value) {
        // A null or empty key or value is ignored without error and the old entry stays, so a
        // stored string cannot be blanked by writing "".
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            stringCache.put(key, value);
        }
    }

    public String getString(String key) {
        final String value = stringCache.get(key);
        // Returns "" when the key is absent, so the result is never null.
        return TextUtils.isEmpty(value) ? "" : value;
    }


    public boolean isVip() {
        final GoPayData data = getGoPayData();
        if (data != null) {
            final PayUserStatus userStatus = data.getUserStatus();
            if (userStatus != null) {
                return userStatus.isVip();
            }
        }
        return false;
    }


    public boolean isConfigOpen() {
        final PayConfigData data = getPayConfig();
        if (data != null) {
            return data.isOpen();
        }
        return false;
    }


    /**
     * With no config cached, this returns true, so payment is treated as required until a config
     * says otherwise.
     */
    public boolean isMustPay() {
        final PayConfigData data = getPayConfig();
        if (data != null) {
            return data.isMustPay();
        }
        return true;
    }

    public List<VipTypeInfo> getVipTypes() {
        GoPayData data = getGoPayData();
        if (data != null) {
            return data.getVipTypes();
        }
        // Returns null only when no go-pay data is cached; otherwise it returns whatever the data
        // object holds.
        return null;
    }


}
