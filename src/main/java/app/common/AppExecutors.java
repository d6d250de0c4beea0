/*
 * Groups three executors so callers pick a thread by kind of work: two fixed pools of three
 * threads each, for disk and for network work, and one that posts to the Android main thread. The
 * no-argument constructor builds these defaults, and the other constructor accepts executors
 * supplied by the caller.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public final Executor diskIO;

    public final Executor networkIO;

    public final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {

        this.diskIO = diskIO;

        this.networkIO = networkIO;

        this.mainThread = mainThread;
    }

    public AppExecutors() {

        this(

                Executors.newFixedThreadPool(3),

                Executors.newFixedThreadPool(3),

                new MainThreadExecutor()
        );
    }

    public Executor getDiskIO() {
        return diskIO;
    }


    public Executor getNetworkIO() {
        return networkIO;
    }


    public Executor getMainThread() {
        return mainThread;
    }

    /**
     * Posts each command to the main Looper's queue through a Handler, so it runs later on the UI
     * thread and never runs inline.
     */
    public static class MainThreadExecutor implements Executor {

        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {

            handler.post(command);
        }
    }
}
