/*
 * Polls the system setting recorder_status every 100 ms through a shared singleton and tells a
 * listener when the derived recording flag changes. startPolling runs a repeating task on the
 * monitor's own single thread, which compares each reading with lastRecording. stopPolling cancels
 * that task so polling can be started again. The listener is called on the scheduler thread, not
 * the main thread.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.market.AdLogger;

public class OppoRecordMonitor {
    public final Context context;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> pollFuture;
    public OnRecordStateListener listener;
    /**
     * Starts false, so if recording is already on when polling begins, the first tick reports
     * true. stopPolling does not reset it.
     */
    public boolean lastRecording = false;

    public static volatile OppoRecordMonitor instance;

    /**
     * Double-checked locking on the volatile instance. The context from the first call is kept,
     * and later arguments are ignored.
     */
    public static OppoRecordMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (OppoRecordMonitor.class) {
                if (instance == null) {
                    instance = new OppoRecordMonitor(context);
                }
            }
        }
        return instance;
    }

    /** 回调接口 */
    public interface OnRecordStateListener {
        void onStateChanged(boolean isRecording);
    }

    public OppoRecordMonitor(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public final boolean isRecording() {
        boolean oppoStatus = queryOppoStatus(context);
        if (oppoStatus) return true;

        return false;
    }

    public boolean queryOppoStatus(Context context) {
        try {
            ContentResolver cr = context.getContentResolver();
            // A missing setting reads as -1. The values 0, 3 and -1 count as not recording, and
            // any other value counts as recording; for example, 1 gives true. Read errors give
            // false.
            int status = Settings.System.getInt(cr, "recorder_status", -1);
            AdLogger.info("oppo status : " + status);
            return !(status == 0 || status == 3 || status == -1);

        } catch (Throwable e) {
            AdLogger.info("oppo status error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }



    /** 外部调用设置监听 */
    public void setListener(OnRecordStateListener listener) {
        this.listener = listener;
    }

    /** 外部调用开始轮询 */
    public void startPolling() {
        // A future that has not been cancelled means polling is already running, so a second call
        // does nothing.
        if (pollFuture != null && !pollFuture.isCancelled()) {
            return;
        }
        pollFuture = scheduler.scheduleAtFixedRate(() -> {
            boolean currentState = isRecording();
            if (listener != null && currentState != lastRecording) {
               listener.onStateChanged(currentState);
            }
            lastRecording = currentState;
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /** 外部调用停止轮询 */
    public void stopPolling() {
        if (pollFuture != null) {
            // cancel(true) interrupts a tick in progress, and clearing the field lets startPolling
            // schedule a fresh task.
            pollFuture.cancel(true);
            pollFuture = null;
        }
    }
}
