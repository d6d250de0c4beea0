/*
 * Wraps one private SharedPreferences file. The getters read it with a default supplied by the
 * caller, and edit hands out a chainable editor whose puts take effect only when apply or commit
 * is called.
 */
package com.galtetix.notelist.ui.page.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The per-user settings file (locks, passwords, list view and sort, language) behind SettingConfig.
 */
public class CachePreferences {
    private final SharedPreferences preferences;

    public CachePreferences(Context context) {
        // Every instance opens the same file by name, and the platform returns one shared
        // SharedPreferences per name within a process.
        preferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
    }

    public PreferencesEditor edit() {
        return new PreferencesEditor(preferences.edit());
    }

    /**
     * A key stored under another type makes these getters throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static class PreferencesEditor {
        private final SharedPreferences.Editor editor;

        PreferencesEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public PreferencesEditor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public PreferencesEditor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public PreferencesEditor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public PreferencesEditor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        /**
         * Writes to memory at once and to disk in the background, with no result.
         */
        public void apply() {
            editor.apply();
        }

        /**
         * Writes on the calling thread and returns whether the write succeeded.
         */
        public boolean commit() {
            return editor.commit();
        }
    }
}
