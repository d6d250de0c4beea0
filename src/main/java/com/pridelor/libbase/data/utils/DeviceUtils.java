/*
 * Reads device details: the screen size from the window manager, and system properties through
 * reflection on the hidden android.os.SystemProperties class. It also builds a MagicOS version
 * from one such property, padded to three dot-separated parts. Failures give an empty string or
 * the given default.
 */
package com.pridelor.libbase.data.utils;

import android.content.Context;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * 获取分辨率
     */
    public static String getScreenResolution(Context activity) {
        if (activity == null) {
            return "";
        }
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Joins width then height with an x, such as 1080x2400 for those pixel values.
            return wm.getDefaultDisplay().getWidth() + "x" + wm.getDefaultDisplay().getHeight();
        } else {
            return "";
        }
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // A null receiver works because get is static; any reflection failure leaves the
            // default in place.
            Object resultObject = get.invoke(null, property, defaultValue);
            if (resultObject != null) {
                value = (String) resultObject;
            }
        } catch (Throwable throwable) {    
        }
        return value;
    }

    /**
     * 获取 MagicOS 版本号，补齐为三段
     */
    public static String getMagicOsVersion() {
        String magicVersion = getSystemProperty("ro.build.version.magic", "");
        if (magicVersion.contains("_")) {
            String[] magicVersionMinorItems = magicVersion.split("_", -1);
            if (magicVersionMinorItems.length > 1) {
                // Keeps the segment after the first underscore, so a value such as A_7.1 becomes
                // 7.1.
                magicVersion = magicVersionMinorItems[1];
            }
        }

        String[] magicVersionItems = magicVersion.split("\\.", -1);
        if (magicVersionItems.length <= 1) {
            // One part is padded twice: 7 gives 7.0.0, and an empty property gives .0.0.
            return magicVersion + ".0" + ".0";
        } else if (magicVersionItems.length == 2) {
            return magicVersion + ".0";
        }

        return magicVersionItems[0] + "." + magicVersionItems[1] + "." + magicVersionItems[2];
    }

}
