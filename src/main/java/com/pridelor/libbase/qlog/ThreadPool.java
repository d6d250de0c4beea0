/*
 * Shares one single-thread executor; submitted tasks run one at a time, in order.
 */
package com.pridelor.libbase.qlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	public static ExecutorService executor = Executors.newSingleThreadExecutor();
}
