/*
 * Limits how often a rating dialog may show, using a global enable flag and a per-day counter,
 * both stored in MMKV. canShowDialog checks the flag and then shouldShowToday, which compares the
 * stored yyyyMMdd date with today. The caller must call recordShow after showing, or the count
 * never rises.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 *      评价弹窗记录缓存
 * 
 */
public class EvaluateDialogCache {
    public static final String DATE_KEY = "evaluate_dialog_date";
    public static final String COUNT_KEY = "evaluate_dialog_count";
    public static final String SHOWN_KEY = "is_show_evaluate_dialog";
    public static int maxShowCount = 3;

    /**
     * Captured once when the singleton is created, so MMKV must be initialised before the first
     * getInstance call.
     */
    public final MMKV kv = MMKV.defaultMMKV();

    public static void setMaxShowCount(int maxShowCount) {
        EvaluateDialogCache.maxShowCount = maxShowCount;
    }

    public static EvaluateDialogCache getInstance() {
        return EvaluateDialogCache.InstanceHolder.getInstance();
    }

    public void setDialogEnabled(boolean enabled) {
        MMKV.defaultMMKV().encode(SHOWN_KEY, enabled);
    }

    public boolean canShowDialog() {
        if (!MMKV.defaultMMKV().decodeBool(SHOWN_KEY, true)) {
            return false;
        }
        return shouldShowToday();
    }

    /**
     * 是否应该展示应用评价的弹窗
     *
     * @return true 应该展示弹窗； false不应该展示弹窗
     */
    public boolean shouldShowToday() {
        String today = getToday();
        String recordedDate = kv.decodeString(DATE_KEY, "");
        int todayShownCount = kv.decodeInt(COUNT_KEY, 0);

        // A new day resets the count to 0 and allows the dialog.
        if (!today.equals(recordedDate)) {
            kv.encode(DATE_KEY, today);
            kv.encode(COUNT_KEY, 0);
            return true;
        }

        // For example, with maxShowCount 3, after three recordShow calls today the count is 3, and
        // 3 < 3 is false.
        return todayShownCount < maxShowCount;
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期
     */
    public final String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 展示弹窗后，将当前配置进行记录
     */
    public void recordShow() {
        String today = getToday();
        String records = kv.decodeString(DATE_KEY, "");
        // The first show on a new date writes 1 directly, since the stored count belongs to an
        // earlier day.
        if (!today.equals(records)) {
            kv.encode(DATE_KEY, today);
            kv.encode(COUNT_KEY, 1);
        } else {
            int todayShownCount = kv.decodeInt(COUNT_KEY, 0);
            kv.encode(COUNT_KEY, todayShownCount + 1);
        }
    }

    /**
     * 单例对象持有类
     */
    public static class InstanceHolder {
        public static final EvaluateDialogCache INSTANCE = new EvaluateDialogCache();

        public static EvaluateDialogCache getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
