/*
 * runOnMainThread runs the task inline when the caller is already on the main looper, and
 * otherwise posts it to a main-thread Handler created on first use. runInBackground queues the
 * task on one shared pool.
 */
package com.pridelor.libbase.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    /**
     * Every runInBackground caller shares this pool of five threads; further tasks wait in the
     * pool's queue until a thread is free.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(5);
    public static Handler mainHandler;
    
	public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        }
        else {
            if (mainHandler == null) {
                // The Handler is created only the first time a call comes from a thread other than
                // the main one, and is reused after that.
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
	}
	
	public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
