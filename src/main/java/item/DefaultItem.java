/*
 * Stores values in an Android SharedPreferences file whose name is passed to setKey, so setKey
 * must run before any getter or setter. newInstance gives a fresh, unbound item, so one store can
 * be made per name. Getters check contains first, so an absent key reads as null rather than as
 * false or zero. Writes go through apply, which updates memory at once and writes to disk in the
 * background.
 */
package item;

import android.content.Context;
import android.content.SharedPreferences;

import com.kunminx.architecture.utils.Utils;

/**
 * Item kept in the application's SharedPreferences file named by the key.
 */
public class DefaultItem implements Item {
    /**
     * Null until setKey binds it; every other method dereferences it.
     */
    private SharedPreferences preferences;

    @Override
    public Item newInstance() {
        return new DefaultItem();
    }

    @Override
    public void setKey(String key) {
        // Each call rebinds this item to the named file, opened through the application context
        // from Utils.getApp().
        preferences = Utils.getApp().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public Boolean getBoolean(String key) {
        return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        // The value is unboxed here, so a null value throws NullPointerException; the same holds
        // for putInt, putLong and putFloat.
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public Integer getInt(String key) {
        return preferences.contains(key) ? preferences.getInt(key, 0) : null;
    }

    @Override
    public void putInt(String key, Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public Long getLong(String key) {
        return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
    }

    @Override
    public void putLong(String key, Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public Float getFloat(String key) {
        return preferences.contains(key) ? preferences.getFloat(key, 0F) : null;
    }

    @Override
    public void putFloat(String key, Float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
