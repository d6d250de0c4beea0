/*
 * Counts started activities in one shared instance and tells registered listeners when that count
 * crosses between zero and non-zero. The count and the listener list share one lock.
 */
package monitor;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import qcom.common.activitymonitor.ActivityState;

/**
 * Whether the app is in the foreground (some screen started and not stopped), fed by the
 * application's lifecycle callbacks; listeners hear each change.
 */
public class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    private final List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * Number of activities started and not yet stopped; it never drops below zero.
     */
    private int startedCount;

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addForegroundListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    public void onActivityStateChanged(Activity activity, ActivityState state) {
        boolean before;
        boolean after;
        List<ForegroundListener> copy;
        synchronized (this) {
            before = startedCount > 0;
            // Only STARTED and STOPPED move the count; other states leave it unchanged, and a
            // STOPPED at zero is ignored so the count cannot go negative.
            if (state == ActivityState.STARTED) {
                startedCount++;
            } else if (state == ActivityState.STOPPED && startedCount > 0) {
                startedCount--;
            }
            after = startedCount > 0;
            // Listeners are copied under the lock and called outside it, so a callback may add
            // listeners without a ConcurrentModificationException and never runs while holding the
            // lock.
            copy = new ArrayList<>(listeners);
        }
        // Only a crossing notifies: going from 1 to 2 started activities notifies nobody, while
        // going from 1 to 0 notifies with false.
        if (before != after) {
            for (ForegroundListener listener : copy) {
                listener.onForegroundChanged(after);
            }
        }
    }
}
