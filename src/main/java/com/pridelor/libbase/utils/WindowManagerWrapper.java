/*
 * Wraps a WindowManager and forwards each call to the delegate. Only addView differs: it catches
 * and logs failures instead of throwing. BadTokenException is logged at info level, and any other
 * Throwable is logged as an error. The other methods pass exceptions straight through.
 */
package com.pridelor.libbase.utils;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pridelor.libbase.qlog.QLog;

public class WindowManagerWrapper implements WindowManager {
    public static final String TAG = "WindowManagerWrapper";
    @NonNull
    public final WindowManager delegate;

    public WindowManagerWrapper(@NonNull WindowManager windowManager) {
        this.delegate = windowManager;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        try {
            this.delegate.addView(view, layoutParams);
        } catch (WindowManager.BadTokenException e) {
            QLog.logInfo(TAG, e.getMessage());
        } catch (Throwable th) {
            QLog.logError(TAG, "[addView]", th);
        }
    }

    @Override
    public Display getDefaultDisplay() {
        return this.delegate.getDefaultDisplay();
    }

    @Override
    public void removeView(View view) {
        this.delegate.removeView(view);
    }

    @Override
    public void removeViewImmediate(View view) {
        this.delegate.removeViewImmediate(view);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        this.delegate.updateViewLayout(view, layoutParams);
    }

    @Override
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        this.delegate.requestAppKeyboardShortcuts(receiver, deviceId);
    }

    @Override
    public android.graphics.Region getCurrentImeTouchRegion() {
        return this.delegate.getCurrentImeTouchRegion();
    }
}
