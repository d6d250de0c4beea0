/*
 * Builder-style settings for Countly. Context, app key and server URL are fixed at construction;
 * every other value is a public field, and each setter assigns it and returns this so calls can be
 * chained. The shown Countly reads appKey, serverUrl, deviceId, eventQueueSize, viewTracking and
 * the custom params.
 */
package com.pridelor.libbase.count.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings handed to Countly.init. The custom params map is kept by reference, so later changes
 * through getCustomParams go out with the next batch.
 */
public class CountlyConfig {
    public final Context context;
    public final String appKey;
    public final String serverUrl;
    public String deviceId;
    /**
     * Countly.init adds the params set before init into this map, and later addCustomParam calls
     * write into it directly.
     */
    public Map<String, String> customParams = new HashMap<>();
    /**
     * Countly flushes once its queue size reaches this value, so with 10 the tenth recorded event
     * triggers a send. A value of 0 or less makes every added event flush at once.
     */
    public int eventQueueSize = 10;
    public boolean loggingEnabled;
    public boolean crashReporting;
    public boolean sessionsEnabled;
    public boolean performanceMonitoring;
    public int updateSessionTimer;
    public boolean locationEnabled;
    /**
     * When true, Countly.onStart records a page view named after the started activity's simple
     * class name.
     */
    public boolean viewTracking;
    public boolean ignoreAppCrawlers;
    public String[] features;

    public CountlyConfig(Context context, String appKey, String serverUrl) {
        this.context = context;
        this.appKey = appKey;
        this.serverUrl = serverUrl;
    }

    public Map<String, String> getCustomParams() {
        return customParams;
    }

    public CountlyConfig setCustomParams(Map<String, String> customParams) {
        // Replacing the map after init drops params added earlier, because Countly always reads
        // the current map through getCustomParams.
        this.customParams = customParams;
        return this;
    }

    public CountlyConfig setDeviceId(String deviceId) {
        // Sent as device_id with every batch.
        this.deviceId = deviceId;
        return this;
    }

    public CountlyConfig setEventQueueSize(int eventQueueSize) {
        this.eventQueueSize = eventQueueSize;
        return this;
    }

    public CountlyConfig setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
        return this;
    }

    public CountlyConfig enableCrashReporting() {
        this.crashReporting = true;
        return this;
    }

    public CountlyConfig setSessionsEnabled(boolean sessionsEnabled) {
        this.sessionsEnabled = sessionsEnabled;
        return this;
    }

    public CountlyConfig enablePerformanceMonitoring() {
        this.performanceMonitoring = true;
        return this;
    }

    /**
     * The value is taken as seconds, as the parameter name says.
     */
    public CountlyConfig setUpdateSessionTimer(int seconds) {
        this.updateSessionTimer = seconds;
        return this;
    }

    public CountlyConfig setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        return this;
    }

    public CountlyConfig setViewTracking(boolean viewTracking) {
        this.viewTracking = viewTracking;
        return this;
    }

    public CountlyConfig setIgnoreAppCrawlers(boolean ignoreAppCrawlers) {
        this.ignoreAppCrawlers = ignoreAppCrawlers;
        return this;
    }

    public CountlyConfig setFeatures(String[] features) {
        this.features = features;
        return this;
    }
}
