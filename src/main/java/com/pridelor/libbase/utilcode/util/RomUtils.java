package com.pridelor.libbase.utilcode.util;

import java.lang.reflect.Method;

/**
 * ROM detection beyond what the platform exposes.
 */
public final class RomUtils {

    /**
     * Huawei's HarmonyOS reports "harmony" from com.huawei.system.BuildEx.getOsBrand(); anything
     * else, or a device without that class, is not HarmonyOS.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equals(getOsBrand.invoke(buildEx));
        } catch (Throwable e) {
            return false;
        }
    }
}
