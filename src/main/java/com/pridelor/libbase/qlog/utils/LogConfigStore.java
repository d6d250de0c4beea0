/*
 * Persists a single LogConfig as a Gson JSON string under one key in a private SharedPreferences
 * file. save writes it, load parses it back and clear removes only that key. Every write uses
 * apply, so it reaches disk asynchronously.
 */
package com.pridelor.libbase.qlog.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pridelor.qlog.pushlog.http.entity.LogConfig;

public class LogConfigStore {

    public static final String PREFS_NAME = "log_config_sp";
    public static final String KEY_CONFIG = "log_config_key_new";
    /**
     * 清除日志配置
     * @param context 上下文
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(KEY_CONFIG).apply();
    }

    /**
     * 保存日志配置
     * @param context 上下文
     * @param logConfig 日志配置
     */
    public static void save(Context context, LogConfig logConfig) {
        // Null inputs are ignored silently, which leaves any previously saved config in place.
        if(logConfig == null || context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = new Gson().toJson(logConfig);
        sp.edit().putString(KEY_CONFIG, json).apply();
    }

    /**
     * 加载日志配置
     * @param context 上下文
     * @return 日志配置
     */
    public static LogConfig load(Context context) {
        if(context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null value here means nothing has been saved, or clear has removed it.
        String json = sp.getString(KEY_CONFIG, null);
        if (json == null)
            return null;
        try {
            // A parse failure, such as stored JSON that no longer matches LogConfig, returns null
            // just as a missing entry does.
            return new Gson().fromJson(json, LogConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
