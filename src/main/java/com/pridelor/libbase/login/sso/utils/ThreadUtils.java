/*
 * Runs tasks on the Android main thread through a lazily created Handler, or on a shared
 * background pool.
 */
package com.pridelor.libbase.login.sso.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public static Handler mainHandler;
    /**
     * At most five tasks run at once, and the rest wait in the pool's queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(5);

    public static void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
