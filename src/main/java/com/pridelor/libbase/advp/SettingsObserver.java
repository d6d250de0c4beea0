/*
 * Forwards content-change notifications to one replaceable listener, delivered through the Handler
 * passed to the constructor.
 */
package com.pridelor.libbase.advp;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {

    public OnSettingChangeListener listener;

    public interface OnSettingChangeListener {
        void onSettingChanged(boolean selfChange, Uri uri);
    }

    public SettingsObserver(Handler handler) {
        super(handler);
    }

    public void setListener(OnSettingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes are dropped while no listener is set, and callbacks with a null uri never reach
        // the listener.
        if (listener != null && uri != null) {
            listener.onSettingChanged(selfChange, uri);
        }
    }
}
