/*
 * Reports a one-time SDK-init completion to listeners on the main thread. notifyComplete schedules
 * notifyListeners once. That method copies the list while holding the listeners object's monitor
 * and calls every copied listener. addListener records under the same monitor whether the copy was
 * already taken, and in that case schedules a separate callback for the new listener. Each
 * registration receives onComplete exactly once, no matter when it registers.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitCallBackManager {

    public static final String TAG = "SdkInitCallBackManager";
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean notified = new AtomicBoolean(false);
    /**
     * True from the moment the dispatch task copies the list; guarded by the listeners monitor,
     * not by this.
     */
    private boolean dispatched;

    public interface Listener {
        void onComplete();
    }

    public static class InstanceHolder {
        public static final SdkInitCallBackManager INSTANCE = new SdkInitCallBackManager();

        public static SdkInitCallBackManager getInstance() {
            return SdkInitCallBackManager.InstanceHolder.INSTANCE;
        }
    }

    public static SdkInitCallBackManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 添加监听器，若已通知完成则立即回调 onComplete()
     *
     * @param listener 监听器
     */
    public void addListener(Listener listener) {
        QLog.logDebug(TAG, "addSdkInitListener hasNotified : " + notified.get());
        // Null and already-present listeners return early, so no second callback is scheduled for
        // them.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        boolean alreadyDispatched;
        // This must be the same monitor notifyListeners holds. Otherwise a listener could be added
        // after the copy yet still read dispatched as false, and it would never be called.
        synchronized (listeners) {
            listeners.add(listener);
            alreadyDispatched = dispatched;
        }
        // A listener added after the dispatch task has taken its copy has onComplete posted to the
        // main thread, not called inline.
        if (alreadyDispatched) {
            // 已完成则立即回调
            ThreadUtil.runOnMainThread(() -> listener.onComplete());
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyComplete() {
        QLog.logDebug(TAG, "notifySdkInitComplete hasNotified : " + notified.get());
        QLog.logDebug(TAG, "notifySdkInitComplete listeners : " + listeners.size());
        // The first caller wins the compare-and-set and schedules dispatch; any later call does
        // nothing beyond logging.
        if (notified.compareAndSet(false, true)) {
            ThreadUtil.runOnMainThread(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        List<Listener> snapshot;
        // A listener added after notifyComplete but before this runs is in the copy. Once the copy
        // is taken, new ones see dispatched as true.
        synchronized (listeners) {
            dispatched = true;
            snapshot = new ArrayList<>(listeners);
        }
        // Listeners are invoked outside the monitor, so callbacks can re-enter addListener or
        // removeListener without deadlock.
        for (Listener listener : snapshot) {
            listener.onComplete();
        }
    }
}
