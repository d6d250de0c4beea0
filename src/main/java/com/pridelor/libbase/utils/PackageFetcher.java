/*
 * Polls PackageManager for the list of installed packages on a private single-thread scheduler. It
 * runs at once and then every 500 ms, until it gets more than one entry or has made 10 attempts.
 * The callback runs on the scheduler thread with the list, or with null once the tenth attempt
 * fails, and the executor is shut down just before that call. Each call to fetchInstalledPackages
 * creates its own executor and attempt counter.
 */
package com.pridelor.libbase.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pridelor.libbase.qlog.QLog;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PackageFetcher {

    public interface PackagesCallback {
        void onPackagesFetched(List<PackageInfo> packages);
    }

    public static void fetchInstalledPackages(PackageManager packageManager, PackagesCallback callback) {
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

        Runnable task = new Runnable() {
            // The counter lives in the runnable, so each fetch counts its own attempts; with 500
            // ms spacing, the tenth attempt starts about 4.5 s after the first.
            public int attempts = 0;

            @Override
            public void run() {
                attempts++;
                try {
                    List<PackageInfo> packages = packageManager
                             .getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
                    // A list of zero or one entry counts as not ready and is retried on the next
                    // run.
                    if (packages != null && packages.size() > 1) {
                        QLog.logDebug("PackageFetcher", "Successfully fetched packages on attempt " + attempts);
                        executor.shutdownNow();
                        callback.onPackagesFetched(packages);
                    } else if (attempts >= 10) {
                        QLog.logWarn("PackageFetcher", "Max attempts reached, returning null");
                        executor.shutdownNow();
                        callback.onPackagesFetched(null);
                    }
                } catch (Exception e) {
                    QLog.logError("PackageFetcher", "Exception attempt : " + attempts);
                    QLog.logError("PackageFetcher", "Exception msg " + e.getMessage());
                    // An exception before the tenth attempt is only logged, and the next scheduled
                    // run retries.
                    if (attempts >= 10) {
                        executor.shutdownNow();
                        callback.onPackagesFetched(null);
                    }
                }
            }
        };

        // An initial delay of 0 makes the first attempt run immediately.
        executor.scheduleAtFixedRate(task, 0, 500, TimeUnit.MILLISECONDS);
    }
}
