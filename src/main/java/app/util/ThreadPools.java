package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors the sync engine runs on. singleExecutor and serialExecutor each run one task at a
 * time in submission order; the fixed pool runs the upload and download tasks side by side.
 */
public final class ThreadPools {
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private static final ExecutorService fixedExecutor = Executors.newFixedThreadPool(5);

    private ThreadPools() {
    }

    public static ExecutorService getFixedExecutor() {
        return fixedExecutor;
    }
}
