/*
 * Raises an SDK-init timeout report when initialisation has not finished within a delay.
 * scheduleTimeout starts one one-shot check on a background scheduler, and cancel marks the work
 * finished. The check reports only while finished is still false, so calling cancel before the
 * delay elapses suppresses the report, even if cancel comes before scheduling.
 */
package com.pridelor.libbase.utils;

import android.os.Looper;

import com.pridelor.libbase.error.SdkInitTimeOutException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 用于在ContentProvider中检查SDK初始化是否在预定时间内完成
 */
public class ContentProviderInitWatchdog {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public static ScheduledFuture<?> timeoutTask;

    /**
     * Volatile because it is written by the caller of cancel and read on the scheduler thread.
     */
    public static volatile boolean finished = false;


    public static void cancel() {
        finished = true;
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
            timeoutTask = null;
        }
    }

    public static void checkTimeout() {
        if (!finished) {
            reportTimeout();
        }
    }


    /**
     * 打印主线程堆栈信息并上报超时
     */
    public static void reportTimeout() {
        // Logs the main thread's stack to show where it was when time ran out.
        StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
        for (StackTraceElement element : stack) {
            QLog.logDebug("MainThreadStack", element.toString());
        }
        CrashReportHelper.reportCaughtException(new SdkInitTimeOutException("ContentProviderInitWatchdog 初始化超时"));
    }

    public static void scheduleTimeout(long delayMillis) {
        // Only one pending check exists at a time; further calls are ignored until cancel clears
        // the task.
        if (timeoutTask != null) {
            return;
        }
        timeoutTask = executor.schedule(
                () -> checkTimeout(),
                delayMillis,
                TimeUnit.MILLISECONDS);
    }

}
