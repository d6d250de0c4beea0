/*
 * Runs submitted tasks on a shared fixed pool of three threads; extra tasks wait in its queue.
 */
package com.pridelor.libbase.data.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 线程池
 */
public class ThreadPoolUtils {

    public static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void execute(Runnable command) {
        executor.execute(command);

    }

}
