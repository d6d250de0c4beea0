/*
 * Signals a one-time privacy-update completion to listeners on the main thread. notifyComplete
 * schedules dispatch only once, and notifyListeners copies the list under the instance lock before
 * calling each entry. addListener uses that lock to see whether the copy was already taken; if so,
 * the new listener gets its own callback. No registration is skipped or called twice because of
 * timing.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyUpdateCallBackManager {

    public static final String TAG = "PrivacyUpdateCallBackManager";
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean notified = new AtomicBoolean(false);
    // Set under the instance lock once the dispatch task has taken its copy of the listeners.
    private boolean dispatched;

    public interface Listener {
        void onComplete();
    }

    public static class InstanceHolder {
        public static final PrivacyUpdateCallBackManager INSTANCE = new PrivacyUpdateCallBackManager();

        public static PrivacyUpdateCallBackManager getInstance() {
            return PrivacyUpdateCallBackManager.InstanceHolder.INSTANCE;
        }
    }

    public static PrivacyUpdateCallBackManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addListener(Listener listener) {
        QLog.logDebug(TAG, "addPrivacyUpdateListener hasNotified : " + notified.get());
        // Null or duplicate listeners are ignored, which also prevents a duplicate late callback.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        synchronized (this) {
            listeners.add(listener);
            if (!dispatched) {
                return;
            }
        }
        // A listener added after the dispatch task took its copy has onComplete posted to the main
        // thread, not called inline.
        ThreadUtil.runOnMainThread(() -> listener.onComplete()); // 已完成则立即回调
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyComplete() {
        QLog.logDebug(TAG, "notifyPrivacyUpdated hasNotified : " + notified.get());
        QLog.logDebug(TAG, "notifyPrivacyUpdated listeners : " + listeners.size());
        // The compare-and-set lets exactly one caller schedule dispatch; repeated completion
        // reports only log.
        if (notified.compareAndSet(false, true)) {
            ThreadUtil.runOnMainThread(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        List<Listener> snapshot;
        // Marking dispatched and copying together keeps addListener's check consistent. A listener
        // added after notifyComplete but before this runs is included here, and one added
        // afterwards goes through the late path instead.
        synchronized (this) {
            dispatched = true;
            snapshot = new ArrayList<>(listeners);
        }
        // Callbacks run outside the lock, so a listener may call addListener or removeListener
        // without blocking.
        for (Listener listener : snapshot) {
            listener.onComplete();
        }
    }
}
