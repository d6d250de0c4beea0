/*
 * The copy runs on another thread and calls setCurrent; this thread polls the volatile value and
 * calls the listener only when the whole percent changes.
 */
package com.pridelor.libbase.utils;

/**
 * Reports a copy's progress in percent every 100 ms until the copy reaches its total.
 */
public class ProgressThread extends Thread {
    public static final long INTERVAL_MS = 100;

    public final long total;
    public volatile long current;
    public final FileCopyTask.ProgressListener listener;

    public ProgressThread(long total, int current, FileCopyTask.ProgressListener listener) {
        this.total = total;
        this.current = current;
        this.listener = listener;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    @Override
    public void run() {
        int lastPercent = -1;
        while (!isInterrupted()) {
            // Integer math, so 512 of 2048 gives 25; a total of 0 or less reports 100 and ends at
            // once.
            int percent = total <= 0 ? 100 : (int) (current * 100 / total);
            if (percent != lastPercent && listener != null) {
                listener.onProgress(percent);
                lastPercent = percent;
            }
            if (percent >= 100) {
                return;
            }
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the thread without a final 100 report.
                return;
            }
        }
    }
}
