/*
 * Decides whether a tap should be ignored by comparing it with the last tap, held in two static
 * fields shared by every caller. isRepeatView keys on view id as well as time, while isRapidClick
 * compares time only, but both overwrite lastClickTime, so calls of either kind affect each other.
 * resetClickTime sets the time to zero so the next check passes.
 */
package app.note.util;

/**
 * 重复点击管控工具（支持任意viewId、自定义间隔）
 */
public class ClickThrottle {
    // 默认间隔
    public static final int DEFAULT_INTERVAL = 500;
    // 上一次点击的viewId
    public static int lastViewId;
    // 上一次点击时间
    public static long lastClickTime;

    public static final int ID_88 = 88;
    public static final int ID_89 = 89;
    public static final int ID_90 = 90;
    public static final int ID_91 = 91;
    public static final int ID_2858 = 2858;
    /**
     * 使用默认间隔判断是否重复点击同一个view
     */
    public static synchronized boolean isRepeatClick(int viewId) {
        return isRepeatView(viewId, DEFAULT_INTERVAL);
    }

    /**
     * 核心判断方法：是否重复点击同一个view
     * @param viewId   当前点击的view对应的viewId
     * @param interval 最小间隔时间(ms)
     * @return true-重复点击（过滤）；false-有效点击（执行业务）
     */
    public static synchronized boolean isRepeatView(int viewId, int interval) {
        // 1. 点击的不是同一个view → 直接通过
        if (lastViewId != viewId) {
            // A different view always passes and starts a new time window. The first call with
            // view id 0 matches the default lastViewId of 0, so it takes the time check instead,
            // which passes while lastClickTime is still 0.
            lastViewId = viewId;
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        // 2. 点击的是同一个view → 判断时间间隔
        long now = System.currentTimeMillis();
        long clickInterval = now - lastClickTime;
        // Example: taps at 1000 and 1400 ms with interval 500 give 400 <= 500, which is a repeat.
        // The time is still updated, so taps arriving under 500 ms apart keep being filtered.
        boolean isRepeat = clickInterval <= interval;
        lastClickTime = now;
        return isRepeat;
    }

    /**
     * 简化版：判断是否快速点击（不区分view）
     */
    public static synchronized boolean isRapidClick(int interval) {
        long now = System.currentTimeMillis();
        long clickInterval = now - lastClickTime;
        boolean isRapid = clickInterval <= interval;
        lastClickTime = now;
        return isRapid;
    }

    /**
     * 重置上一次点击时间
     */
    public static void resetClickTime() {
        lastClickTime = 0;
    }
}
