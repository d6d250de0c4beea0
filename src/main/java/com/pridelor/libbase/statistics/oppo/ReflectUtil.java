package com.pridelor.libbase.statistics.oppo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads static methods and fields of system classes by name. Any failure (class or member absent,
 * a call that throws, a value of another type) gives the default value.
 */
public class ReflectUtil {

    public static <T> T invokeStatic(String className, String methodName, Class<?>[] paramTypes, Object[] args,
                                     Class<T> returnType, T defaultValue) {
        try {
            Method method = Class.forName(className).getMethod(methodName, paramTypes);
            Object value = method.invoke(null, args);
            return returnType.isInstance(value) ? returnType.cast(value) : defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static <T> T getStaticField(String className, String fieldName, Class<T> type, T defaultValue) {
        try {
            Field field = Class.forName(className).getField(fieldName);
            Object value = field.get(null);
            return type.isInstance(value) ? type.cast(value) : defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
