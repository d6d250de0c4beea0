/*
 * Checks a fixed MinIO readiness endpoint over HTTP and counts only a 200 reply as healthy.
 * isHealthyWithRetry and isMinioHealthy are blocking checks for the calling thread. start
 * schedules a daemon Timer that polls until the first healthy reply, calls the HealthCallback once
 * and then stops itself. The shared singleton's running flag makes repeated start and stop calls
 * no-ops, so at most one polling timer exists at a time.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import android.os.Looper;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MinioHealthMonitor {
    public static final String TAG = "MinioHealthMonitor";
    public static final String HEALTH_URL = "https://logs.example:9443/minio/health/ready";
    public static final int TIMEOUT_MS = 3000;
    /**
     * Three minutes, i.e. 180000 ms between polls.
     */
    public static final long CHECK_INTERVAL_MS = 3 * 60 * 1000;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed monitor
     * to other threads.
     */
    public static volatile MinioHealthMonitor instance;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public Timer timer;
    public HealthCallback callback;

    public interface HealthCallback {
        void onHealthy();
    }

    public static MinioHealthMonitor getInstance() {
        if (instance == null) {
            synchronized (MinioHealthMonitor.class) {
                if (instance == null) {
                    instance = new MinioHealthMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 带重试机制的检查：主线程只检查一次，子线程最多检查 3 次，间隔 1 秒
     * @return 服务可用时返回 true
     */
    public boolean isHealthyWithRetry() {
        // In the worst case off the main thread, there are three attempts, each bounded by a 3000
        // ms connect and a 3000 ms read timeout, plus two 1 s pauses, about 20 s in total. On the
        // main thread, one attempt takes up to about 6 s.
        final int maxRetries = Looper.getMainLooper().isCurrentThread() ? 1 : 3; // 主线程只尝试1次
        for (int i = 1; i <= maxRetries; i++) {
            try {
                if (isMinioHealthy()) {
                    return true;
                }
            } catch (IOException e) {
                QLog.logDebug(TAG, "isMinioHealthyWithRetry Attempt " + i + " failed: " + e.getMessage());
            }
            if (i < maxRetries) { // 非主线程才需要等待
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see it, and gives up
                    // without further attempts.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 单次检查（阻塞调用，子线程执行）
     */
    public boolean isMinioHealthy() throws IOException {
        URL url = new URL(HEALTH_URL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        // Redirects are not followed, so a 3xx reply counts as unhealthy.
        conn.setInstanceFollowRedirects(false);
        int responseCode;
        try {
            responseCode = conn.getResponseCode();
        } finally {
            // The disconnect runs even when getResponseCode throws, and that IOException then
            // propagates to the caller.
            conn.disconnect();
        }
        return responseCode == 200;
    }

    public void start(final HealthCallback healthCallback) {
        if (healthCallback == null) {
            throw new IllegalArgumentException("HealthCallback cannot be null");
        }
        // A second start while polling is ignored, including the new callback it passes.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        callback = healthCallback;
        // The timer runs on a daemon thread, so it does not keep the process alive, and the first
        // check runs immediately with a delay of 0.
        timer = new Timer("MinioHealthMonitor", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (isMinioHealthy()) {
                        // Notifies once and then cancels the timer through stop. A failed or
                        // non-200 check simply waits for the next period.
                        healthCallback.onHealthy();
                        stop();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "isMinioHealthy error : " + e.getMessage());
                }
            }
        }, 0, CHECK_INTERVAL_MS);
    }

    public void stop() {
        // Only the call that flips running from true to false tears down the timer, so repeated
        // stops do nothing.
        if (!running.compareAndSet(true, false)) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        callback = null;
    }
}
