/*
 * Runs work either on the Android main thread or on a shared pool of five background threads.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static Handler mainThreadHandler = null;
    public static ExecutorService backgroundExecutor = Executors.newFixedThreadPool(5); // 固定大小的线程池

    // 在主线程执行任务
    public static void runOnMainThread(Runnable runnable) {
        // On the main looper the task runs inline and synchronously; otherwise it is posted and
        // the call returns at once. The handler is created on the first off-main call.
        if (Looper.myLooper() == Looper.getMainLooper()) { // 判断当前线程是否为主线程
            runnable.run();
        } else {
            if (mainThreadHandler == null) {
                mainThreadHandler = new Handler(Looper.getMainLooper()); // 主线程Handler
            }
            mainThreadHandler.post(runnable); // 提交到主线程
        }
    }

    // 在子线程执行任务
    public static void runInBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable); // 提交任务到子线程池
    }
}
