package com.pridelor.libbase.antidebug;

import android.os.Debug;

/**
 * Keeps the anti-debug callback and tells it at once when a debugger is already attached.
 */
public class AntiDebug {
    public static IAntiDebugCallback callback;

    public static void setAntiDebugCallback(IAntiDebugCallback antiDebugCallback) {
        callback = antiDebugCallback;
        if (antiDebugCallback != null && Debug.isDebuggerConnected()) {
            antiDebugCallback.beInjectedDebug();
        }
    }
}
