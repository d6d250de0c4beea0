/*
 * Singleton over utilcode's SPUtils default instance; each read and write goes straight to it, so
 * these keys share that file with other default SPUtils users.
 */
package com.pridelor.libbase.utilcode.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * String preferences in utilcode's default SharedPreferences file.
 */
public final class PrefsHelper {
    private static final PrefsHelper INSTANCE = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return SPUtils.getInstance().getString(key, defaultValue);
    }

    public void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }
}
