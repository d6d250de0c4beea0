/*
 * Tracks notification-permission prompts through one long stored in the default MMKV instance: 0
 * means never asked, a positive value is the time of the last ask in milliseconds, and a negative
 * value marks denial. Each query method reads that value and classifies it, so whatever
 * recordAskTime, setLastAskTime or markPermissionDenied last wrote decides what later checks
 * report.
 */
package app.settings;

import com.tencent.mmkv.MMKV;

/**
 * 通知权限相关配置管理
 */
public class NotifyPermissionPrefs {
    public NotifyPermissionPrefs() {
    }

    /**
     * 上次请求时间是否被标记为 -1
     */
    public boolean isPermissionDenied() {
        return getLastAskTime() < 0;
    }

    /**
     * 距上次请求是否已超过再次提醒的间隔
     */
    public boolean shouldAskAgain() {
        long lastAskTime = getLastAskTime();

        // Covers both never asked (0) and denied (negative), so a denial stops the repeat prompt
        // for good.
        if (lastAskTime <= 0) {
            return false; // 没有有效的请求时间，不需要再次提醒
        }

        // Example: asked at 1,000,000,000 and now 1,172,800,000 gives a difference of exactly
        // 172,800,000, which equals the two-day interval, so the check returns true.
        long currentTime = System.currentTimeMillis();

        // 判断当前时间与上次pop的时间是否超过两天的毫秒数
        return currentTime - lastAskTime >= askIntervalMillis;
    }

    /**
     * True while the permission was never asked for (no time recorded).
     */
    public boolean canAskAfterEditBackHome() {
        return getLastAskTime() == 0;
    }

    /**
     * 记录本次请求权限的时间
     */
    public void recordAskTime() {
        MMKV.defaultMMKV().encode(lastAskTimeKey, System.currentTimeMillis());
    }

    public void setLastAskTime(long time) {
        MMKV.defaultMMKV().encode(lastAskTimeKey, time);
    }

    /**
     * 将上次请求时间标记为 -1
     */
    public void markPermissionDenied() {
        MMKV.defaultMMKV().encode(lastAskTimeKey, -1);
    }

    public long getLastAskTime() {
        // Defaults to 0 when nothing is stored, which the checks read as never asked.
        return MMKV.defaultMMKV().decodeLong(lastAskTimeKey, 0);
    }

    // 间隔2天再次提醒通知权限 2天的毫秒数
    public final static long askIntervalMillis = 2 * 24 * 60 * 60 * 1000L;
    // 权限请求时间记录 key
    public final static String lastAskTimeKey = "notify_permission_last_ask_time";

    // 单例持有类
    public static class NotifyPermissionHolder {
        public static final NotifyPermissionPrefs instance = new NotifyPermissionPrefs();

        // 静态工厂方法获取实例
        public static NotifyPermissionPrefs getInstance() {
            return instance;
        }
    }

    public static NotifyPermissionPrefs getInstance() {
        return NotifyPermissionHolder.getInstance();
    }

}
