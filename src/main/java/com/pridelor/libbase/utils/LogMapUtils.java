/*
 * Holds a process-wide string map kept as a least-recently-used cache, created on the first
 * getCache call by the holder class's static initializer.
 */
package com.pridelor.libbase.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogMapUtils {

    public final void initialize() {
    }

    public static class InstanceHolder {
        public static int MAX_SIZE = 30;
        public static LinkedHashMap<String, String> CACHE;

        static {
            // 按访问顺序排列，超出上限时移除最久未访问的条目
            CACHE = new LinkedHashMap<String, String>(MAX_SIZE / 2, (float) 0.5, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                    // Reads move entries to the end, and after each insert the oldest entry is
                    // dropped once size exceeds MAX_SIZE, so 30 entries stay.
                    return size() > getMaxSize();
                }
            };
        }

        public static LinkedHashMap getCacheMap() {
            return CACHE;
        }

        public static int getMaxSize() {
            return MAX_SIZE;
        }
    }

    public static LinkedHashMap<String, String> getCache() {
        return InstanceHolder.getCacheMap();
    }
}
