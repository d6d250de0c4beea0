/*
 * Preferences wrapper with one shared default file; getDefaultInstance returns null until init has
 * run, and the defaults are false for getBoolean(key) and 0 for getLong(key).
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain SharedPreferences store, the fallback AppConfig switches to when MMKV reads back a value
 * other than the one it was given. init must run before getDefaultInstance.
 */
public class SharedPreferencesUtils {
    public static final String DEFAULT_NAME = "libbase_default_sp";
    /**
     * Replaced each time init runs; other instances can be built for other file names.
     */
    public static SharedPreferencesUtils defaultInstance;

    public final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Holds the application context, so the shared instance keeps no activity alive.
        defaultInstance = new SharedPreferencesUtils(context.getApplicationContext(), DEFAULT_NAME);
    }

    public static SharedPreferencesUtils getDefaultInstance() {
        return defaultInstance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the put already sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
