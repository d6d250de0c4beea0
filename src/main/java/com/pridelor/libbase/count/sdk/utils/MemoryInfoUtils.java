/*
 * Reads total and available system RAM through ActivityManager and returns both as GB strings with
 * two decimals. The MemoryUsage defaults of "0.00" are returned as they are when there is no
 * context or no ActivityManager.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

/**
 * 获取内存信息的工具类
 */
public class MemoryInfoUtils {

    public static MemoryUsage getMemoryUsage(Context context) {
        MemoryUsage memoryUsage = new MemoryUsage();
        if (context == null){
            return memoryUsage;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null){
            return memoryUsage;
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);

        memoryUsage.totalMem = formatMemory(memoryInfo.totalMem);
        memoryUsage.availMem = formatMemory(memoryInfo.availMem);
        return memoryUsage;
    }

    /** 将字节数换算为GB，格式化显示在小数点后两位，如果不足两位以0补齐 */
    public static String formatMemory(long mem) {
        // Divides by 1024 three times, so 2147483648 bytes gives "2.00" and 1610612736 gives
        // "1.50"; Locale.US keeps the decimal point a dot whatever the device locale.
        return String.format(Locale.US, "%.2f", mem / 1024f / 1024f / 1024f);
    }

    public static class MemoryUsage {
        public String totalMem = "0.00";
        public String availMem = "0.00";
    }

}
