package com.pridelor.libbase.count.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import ApiService.HttpClient;
import RequestHolder.RequestBuilder;
import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.exception.ApiException;

/**
 * The counting SDK: events and page views queue up and go to the statistics server
 * (serverUrl + "/i") in batches of eventQueueSize, and when the last started activity stops,
 * with the app key, the device id and the config's custom params. Nothing is queued before init
 * or while disabled; reportEnabled and reportPageEnabled are the server's switches for events and
 * page views.
 */
public class Countly {
    public static final String TAG = "Countly";
    public static boolean reportEnabled = true;
    public static boolean reportPageEnabled = true;
    private static final Countly INSTANCE = new Countly();

    private Context context;
    private CountlyConfig config;
    private boolean enabled;
    private boolean loggingEnabled;
    private int startedActivities;
    private final EventTracker events = new EventTracker(this);
    private final List<CountEvent> queue = new ArrayList<>();
    /** Custom params set before init; init moves them into the config. */
    private final Map<String, String> pendingParams = new HashMap<>();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    /** Keeps the application from its onCreate, before init. */
    public void setApplication(Application application) {
        context = application;
    }

    public synchronized void init(CountlyConfig config) {
        this.config = config;
        if (context == null) {
            context = config.context.getApplicationContext();
        }
        config.getCustomParams().putAll(pendingParams);
        pendingParams.clear();
    }

    public synchronized boolean isInitialized() {
        return config != null;
    }

    public synchronized CountlyConfig getConfig() {
        return config;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public EventTracker events() {
        return events;
    }

    /** Sets a custom param sent with every batch, e.g. the user id. */
    public synchronized void addCustomParam(String key, String value) {
        (config != null ? config.getCustomParams() : pendingParams).put(key, value);
    }

    public synchronized void removeCustomParam(String key) {
        (config != null ? config.getCustomParams() : pendingParams).remove(key);
    }

    public synchronized void onStart(Activity activity) {
        startedActivities++;
        if (config != null && config.viewTracking) {
            events.recordView(activity.getClass().getSimpleName());
        }
    }

    public synchronized void onStop() {
        if (startedActivities > 0 && --startedActivities == 0) {
            flush();
        }
    }

    synchronized void add(CountEvent event) {
        if (!enabled || config == null) {
            return;
        }
        queue.add(event);
        if (queue.size() >= config.eventQueueSize) {
            flush();
        }
    }

    /** Sends the queued events as one request and empties the queue. */
    synchronized void flush() {
        if (config == null || queue.isEmpty()) {
            return;
        }
        JSONArray batch = new JSONArray();
        for (CountEvent event : queue) {
            batch.put(event.toJson());
        }
        queue.clear();
        if (loggingEnabled) {
            Log.d(TAG, "send " + batch.length() + " events");
        }
        RequestBuilder post = HttpClient.post(config.serverUrl + "/i")
                .addParam("app_key", config.appKey)
                .addParam("device_id", config.deviceId)
                .addParam("timestamp", String.valueOf(System.currentTimeMillis()))
                .addParam("events", batch.toString());
        for (Map.Entry<String, String> param : config.getCustomParams().entrySet()) {
            post.addParam(param.getKey(), param.getValue());
        }
        post.execute(new ApiObserver<QApiResult<EmptyData>, EmptyData>(new AppConfigCallback<EmptyData>() {
            @Override
            public void onSuccess(EmptyData data) {
            }

            @Override
            public void onError(ApiException e) {
                if (loggingEnabled) {
                    Log.d(TAG, "send failed : " + e.getMessage());
                }
            }
        }) {
        });
    }
}
