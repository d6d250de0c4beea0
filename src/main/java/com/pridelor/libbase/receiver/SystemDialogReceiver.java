/*
 * Listens for the system broadcast sent when system dialogs close and, when its reason extra is
 * the home key, the recent-apps key or assist, sets a triggered flag and calls an optional
 * listener. A lock-screen reason or any other reason changes nothing. The static register and
 * unregister helpers attach and detach a receiver for just that one action, and callers pair them
 * on the same context. The flag stays set until setTriggered clears it, so a caller can poll
 * isTriggered later, for example on returning to the foreground.
 */
package com.pridelor.libbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/*************************************************
 * 监听 短按 Home 键 系统键
 *************************************************/
public class SystemDialogReceiver extends BroadcastReceiver {
    /*************************************************
     * System Dialogs Receiver
     *************************************************/
    public static final String LOCK_REASON = "lock";
    public static final String RECENT_APPS_REASON = "recentapps";
    public static final String ASSIST_REASON = "assist";
    public static final String EXTRA_REASON = "reason";
    public static final String TAG = "HomeReceiver";
    public static final String HOME_KEY_REASON = "homekey";

    /**
     * Called on each matching close; when null, only the flag changes.
     */
    public OnCloseDialogListener listener;

    /**
     * Set true by home, recent-apps and assist closes; onReceive never clears it, only
     * setTriggered does.
     */
    public boolean triggered;

    public static void register(Context context, BroadcastReceiver receiver) {
        // A null context makes registration a silent no-op, so nothing will be delivered to the
        // receiver.
        if (context == null)
            return;
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(receiver, homeFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason extra tells which key closed the dialogs; when it is absent none of the
            // branches below match and nothing happens.
            String reason = intent.getStringExtra(EXTRA_REASON);
            // 短按 Home 键
            if (HOME_KEY_REASON.equals(reason)) {
                triggered = true;
                if (listener != null)
                    listener.onCloseDialog();
            }
            // 近期任务列表
            else if (RECENT_APPS_REASON.equals(reason)) {
                triggered = true;
                if (listener != null)
                    listener.onCloseDialog();
            }
            // 锁屏，不处理
            else if (LOCK_REASON.equals(reason)) {
            } else if (ASSIST_REASON.equals(reason)) {
                // assist
                triggered = true;
                if (listener != null)
                    listener.onCloseDialog();
            }
        }
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        // Only the receiver is checked; Android throws IllegalArgumentException when unregistering
        // a receiver that is not currently registered.
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }

    public boolean isTriggered() {
        return triggered;
    }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }

    public void setListener(OnCloseDialogListener listener) {
        this.listener = listener;
    }

    public interface OnCloseDialogListener {
        void onCloseDialog();
    }
}
