package device.props;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 *  Чтение системных свойств устройства (build.prop, getprop).
 *  Позволяет получить значения по ключам, проверить их наличие.
 */
public final class SystemPropertyReader {


    /**
     * Возвращает значение первого непустого свойства из списка ключей.
     *
     * @param keys список ключей
     * @return значение (может быть пустой строкой)
     */
    @NonNull
    public static String firstNonEmptyProperty(@Nullable String[] keys) {
        // A null array yields "", the same as when every key is unset.
        if (keys == null) return "";
        // Keys are tried in array order, so earlier keys take priority; null or empty keys yield
        // "" and are skipped.
        for (String key : keys) {
            String value = getProperty(key);
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    /**
     * Возвращает массив значений для всех переданных ключей.
     * Пустые значения могут встречаться.
     *
     * @param keys список ключей
     * @return массив значений
     */
    @NonNull
    public static String[] resolveAllProperties(@Nullable String[] keys) {
        if (keys == null) return new String[0];
        // The result matches keys in length and order; an unset key gives "" at its index, never
        // null.
        String[] result = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            result[i] = getProperty(keys[i]);
        }
        return result;
    }

    /**
     * Проверяет, существует ли хотя бы одно непустое свойство из набора.
     *
     * @param keys список ключей
     * @return true, если свойство найдено, иначе false
     */
    public static boolean hasAnyProperty(@Nullable String[] keys) {
        if (keys == null) return false;
        // Stops at the first set key, so later keys are not read.
        for (String key : keys) {
            if (isPropertySet(key)) return true;
        }
        return false;
    }

    /**
     * Читает значение свойства через утилиту getprop (getprop key).
     *
     * @throws IOException если не удалось прочитать вывод
     */
    public static String readGetprop(@NonNull String key) throws IOException {
        String value;
        BufferedReader reader = null;
        Process process = null;
        try {
            // Only the first output line is read, so a multi-line value is cut to its first line.
            process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()),
                    1024);
            // readLine returns null when getprop prints nothing; getProperty treats that as unset.
            value = reader.readLine();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return value;
    }

    /**
     * Читает системные свойства через рефлексию.
     *
     * @throws ClassNotFoundException,    InvocationTargetException,
     *                                    NoSuchMethodException, IllegalAccessException если отсутствует
     *                                    класс SystemProperties, метод или доступ к нему запрещён
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(@NonNull String key)
            throws ClassNotFoundException, InvocationTargetException,
            NoSuchMethodException, IllegalAccessException {
        Class<?> c = Class.forName("android.os.SystemProperties");
        final Method get = c.getMethod("get", String.class, String.class);
        // The receiver is ignored for a static method; the "" default makes a missing key return
        // "".
        return (String) get.invoke(c, key, "");
    }

    /**
     * Читает значение свойства из файла build.prop (если он доступен).
     *
     * @throws IOException если файл не найден или ошибка чтения
     */
    public static String readBuildProp(@NonNull String key) throws IOException {
        String value;
        FileInputStream stream = null;
        try {
            Properties props = new Properties();
            File file = new File(Environment.getRootDirectory(), "build.prop");
            stream = new FileInputStream(file);
            // The whole file is parsed again on every call.
            props.load(stream);
            value = props.getProperty(key, "");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return value;
    }

    /**
     * Возвращает значение свойства любым доступным способом (рефлексия,
     * getprop, build.prop). Если свойство не задано – возвращает пустую строку.
     *
     * @param key имя свойства (например, "ro.build.fingerprint")
     * @return значение или пустая строка
     */
    @NonNull
    public static String getProperty(@Nullable String key) {
        if (key == null || key.isEmpty()) return "";

        String value = null;

        // Any failure here, not only the declared ones, falls through to getprop.
        try {
            value = getSystemProperty(key);
        } catch (Exception ignored) {
        }
        // An empty value counts as unset, so each source is tried in turn: reflection, then
        // getprop, then build.prop.
        if (value != null && !value.isEmpty()) return value;

        try {
            value = readGetprop(key);
        } catch (IOException ignored) {
        }
        if (value != null && !value.isEmpty()) return value;

        try {
            value = readBuildProp(key);
        } catch (IOException ignored) {
        }
        if (value != null && !value.isEmpty()) return value;

        return "";
    }

    /**
     * Проверяет, задано ли свойство (любым способом).
     *
     * @param key имя свойства
     * @return true, если значение не пустое
     */
    public static boolean isPropertySet(@Nullable String key) {
        // Uses the full fallback chain, so every call may reach all three sources.
        return !TextUtils.isEmpty(getProperty(key));
    }
}
