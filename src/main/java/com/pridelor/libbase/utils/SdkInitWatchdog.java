/*
 * Watches for an initialization that takes too long. scheduleTimeout arms a one-shot task on a
 * single background scheduler thread, and cancel marks the work as finished and cancels that task.
 * If the task runs first, it logs every frame of the main thread's stack and reports an
 * SdkInitTimeOutException. All state is static. A second scheduleTimeout is ignored while a future
 * is held, including after the task has fired, until cancel clears it.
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

public class SdkInitWatchdog {
  public static final ScheduledExecutorService timeoutExecutor =
      Executors.newSingleThreadScheduledExecutor();

  /**
   * Volatile because cancel writes it on the caller's thread while onTimeout reads it on the
   * scheduler thread.
   */
  public static volatile boolean cancelled = false;
  public static ScheduledFuture<?> timeoutFuture;

  /**
   * 在 thresholdMs 毫秒后检查初始化是否已完成
   * @param thresholdMs
   */
  public static void scheduleTimeout(long thresholdMs) {
    // Also guards against re-arming: the future stays set after firing, so only cancel allows a
    // new schedule.
    if (timeoutFuture != null) return;
    cancelled = false;
    timeoutFuture = timeoutExecutor.schedule(SdkInitWatchdog::onTimeout, thresholdMs, TimeUnit.MILLISECONDS);
  }

  /**
   * 初始化完成，取消超时检查
   */
  public static void cancel() {
    cancelled = true;
    if (timeoutFuture != null) {
      timeoutFuture.cancel(true);
      timeoutFuture = null;
    }
  }

  /**
   * 超时时若未取消，则输出主线程堆栈并上报
   */
  public static void onTimeout() {
    if (!cancelled) {
      dumpMainThreadStack();
    }
  }

  public static void dumpMainThreadStack() {
    StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
    for (StackTraceElement e : stack) {
      QLog.logDebug("MainThreadStack", e.toString());
    }
    CrashReportHelper.reportCaughtException(new SdkInitTimeOutException("SdkInitWatchdog 初始化超时"));
  }
}
