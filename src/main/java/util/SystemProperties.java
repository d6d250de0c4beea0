/*
 * Reads an Android system property by reflection on android.os.SystemProperties.get(key, def);
 * when the class or method is missing, or the call fails, def is returned unchanged.
 */
package util;

import java.lang.reflect.Method;

public class SystemProperties {
    public static String getSystemProperty(String key, String def) {
        String ret = def;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method get = spClz.getMethod("get", new Class[]{String.class, String.class});
            ret = (String) get.invoke(spClz, new Object[]{key, def});
        } catch (Exception e) {
        }
        return ret;
    }
}
