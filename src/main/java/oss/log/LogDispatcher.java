/*
 * Runs log tasks on one background thread and keeps tasks the pool rejects for a later retry.
 * submit hands tasks to a single-thread ThreadPoolExecutor with a 500-slot queue, and once that
 * thread is busy and the queue is full, overflowHandler parks the task in pendingLogs. A scheduler
 * started in the constructor runs flushTask every second, moving at most one parked task back to
 * the executor per tick. pendingLogs is shared by these threads, and every access to it locks on
 * the list itself.
 */
package oss.log;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogDispatcher {
	public static final int QUEUE_CAPACITY = 500;
	public static final int MAX_QUEUED_TASKS = 200;
	public static final int CORE_POOL_SIZE = 1;
	public static final int MAX_POOL_SIZE = 1;
	public static final int KEEP_ALIVE_MS = 5000;
	public static final int FLUSH_PERIOD_MS = 1000;
	public final Queue<Runnable> pendingLogs;
	public final ThreadPoolExecutor logExecutor;
	public final ScheduledExecutorService flushScheduler;
	// Rejected tasks are parked here and retried by flushTask; the oldest one is dropped when full.
	public final RejectedExecutionHandler overflowHandler = new RejectedExecutionHandler() {
		@Override
		public void rejectedExecution(Runnable tasks, ThreadPoolExecutor threadPoolExecutor) {
			synchronized (pendingLogs) {
				// With 200 tasks parked, a further rejection drops the oldest entry before adding
				// the new one, so the list never grows past 200.
				if (pendingLogs.size() >= MAX_QUEUED_TASKS) {
					pendingLogs.poll();
				}

				pendingLogs.offer(tasks);
			}
		}
	};
	public final Runnable flushTask = new Runnable() {
		@Override
		public void run() {
			if (hasPendingLogs()) {
				Runnable nextTask;
				synchronized (pendingLogs) {
					nextTask = pendingLogs.poll();
				}
				if (null != nextTask) {
					// If the executor is still full, execute hands the task straight back to
					// overflowHandler, which parks it again at the tail.
					logExecutor.execute(nextTask);
				}
			}
		}
	};
	public final ScheduledFuture<?> flushFuture;
	/**
	 * Created during class initialization, so the null branch in getInstance runs only if instance
	 * is later set to null.
	 */
	public static LogDispatcher instance = new LogDispatcher();

	public static LogDispatcher getInstance() {
		if (null == instance) {
			instance = new LogDispatcher();
		}

		return instance;
	}

	public LogDispatcher() {
		pendingLogs = new LinkedList<Runnable>();
		flushScheduler = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
		logExecutor = new ThreadPoolExecutor(
				CORE_POOL_SIZE,
				MAX_POOL_SIZE,
				KEEP_ALIVE_MS,
				TimeUnit.MILLISECONDS,
				new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY),
				new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, "oss-android-log-thread");
					}
				},
				overflowHandler
		);

		flushFuture = flushScheduler.scheduleAtFixedRate(flushTask, 0, FLUSH_PERIOD_MS, TimeUnit.MILLISECONDS);
	}

	public final boolean hasPendingLogs() {
		synchronized (pendingLogs) {
			return !pendingLogs.isEmpty();
		}
	}

	public void submit(Runnable task) {
		// A null task is ignored rather than passed to the executor.
		if (null != task) {
			logExecutor.execute(task);
		}
	}
}
