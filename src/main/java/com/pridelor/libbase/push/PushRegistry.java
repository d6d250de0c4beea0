package com.pridelor.libbase.push;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Registers the push entries the ad white list hands out, on devices where vendor push is
 * supported. Each entry is registered once per process; no vendor push service is linked in, so
 * registering records the entry.
 */
public class PushRegistry {
    public static final String TAG = "PushRegistry";
    private static final PushRegistry INSTANCE = new PushRegistry();
    public final Set<String> registered = new CopyOnWriteArraySet<>();

    public static PushRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String push) {
        if (!PushSupportChecker.isPushSupported()) {
            return;
        }
        if (registered.add(push)) {
            QLog.logDebug(TAG, "register : " + push);
        }
    }
}
