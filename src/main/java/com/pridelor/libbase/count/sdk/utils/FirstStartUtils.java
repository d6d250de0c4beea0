/*
 * Tells whether the app is starting for the first time, using a boolean in the "countly_prefs"
 * SharedPreferences file. The answer is true only once per install, because the flag is flipped to
 * false on that first call.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstStartUtils {
    public static final String PREFS_NAME = "countly_prefs";
    public static final String KEY_FIRST_START = "is_first_start";

    /**
     * 判断是否为首次启动，如果是则标记为非首次启动
     * @param context 上下文
     * @return 是否为首次启动
     */
    public static boolean checkAndMarkFirstStart(Context context) {
        // A null context reports "not first" and writes nothing, so the real first-start answer is
        // still waiting for the next call that has a context.
        if (context == null) {
            return false;
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install (or cleared app data) reads as a
        // first start.
        boolean isFirst = prefs.getBoolean(KEY_FIRST_START, true);
        
        if (isFirst) {
            // 标记为非首次启动
            prefs.edit().putBoolean(KEY_FIRST_START, false).apply();
        }
        
        return isFirst;
    }
}
