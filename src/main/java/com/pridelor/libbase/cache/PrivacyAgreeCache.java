/*
 * Stores the time the privacy agreement was accepted in MMKV and treats consent as valid only on
 * that same calendar day.
 */
package com.pridelor.libbase.cache;

import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;

/**
 * 隐私协议缓存
 */
public class PrivacyAgreeCache {
    public static final String TAG = "PrivacyAgreeCacheTAG";
    public static final String AGREED_TIME_KEY = "privacy_agreed_time";

    /**
     * 隐私协议是否一天之内同意过，无需展示隐私协议阻断弹窗
     */
    public boolean isAgreed() {
        long agreedTime = getAgreedTime();
        QLog.logDebug(TAG, "agreedTime : " + agreedTime);
        // 0 means no time was ever recorded; TimeUtils.isToday compares calendar days, so consent
        // given late yesterday no longer counts after midnight.
        return agreedTime != 0 && TimeUtils.isToday(agreedTime);
    }

    /**
     * 拿到隐私协议同意的时间
     * @return 隐私协议同意的时间
     */
    public long getAgreedTime() {
        return MMKV.defaultMMKV().decodeLong(AGREED_TIME_KEY, 0L);
    }

    /**
     * 记录用户同意隐私协议，保存时间戳
     */
    public void recordAgreement() {
        // Overwrites any earlier time with the current epoch milliseconds.
        MMKV.defaultMMKV().encode(AGREED_TIME_KEY, System.currentTimeMillis());
    }

    // 单例模式实现
    public static PrivacyAgreeCache getInstance() {
        return PrivacyAgreeCache.InstanceHolder.getInstance();
    }

    /**
     * 内部单例持有者
     */
    public static class InstanceHolder {
        public static final PrivacyAgreeCache INSTANCE = new PrivacyAgreeCache();

        public static PrivacyAgreeCache getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
