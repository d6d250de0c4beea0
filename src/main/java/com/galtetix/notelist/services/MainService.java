/*
 * Runs a foreground service whose notification has shortcut buttons into HomeActivity. Each start
 * command rebuilds that notification and promotes the service. A start command with the stop
 * action then removes the notification and stops the service. The static isRunning flag records
 * whether the service is active and is shared with any code that reads it. The notify_record
 * boolean resource is read twice in buildNotification: once to choose the layout and once to
 * choose whether the settings or the record button is shown.
 */
package com.galtetix.notelist.services;

import notification.NotificationChannels;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.crypto2.CompatUtils;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.qlog.QLog;

public class MainService extends Service {
    public static final String TAG = "MainService";
    /**
     * Set true after startForeground succeeds, and set false on the stop action and in onDestroy.
     * Being static, it describes the process-wide service state rather than one instance.
     */
    public static boolean isRunning = false;

    @Override
    public void onCreate() {
        QLog.logDebug(TAG, "==========onCreate=============");
        // A failure in the base onCreate is logged and swallowed, so creation continues and
        // onStartCommand can still run.
        try {
            super.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(TAG, "==========onDestroy=============");
        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            QLog.logDebug(TAG, "==========onStartCommand=============");
            // startForeground runs before the action is checked, so even a stop request first
            // posts notification 300 and only then removes it.
            startForeground(300, buildNotification());
            isRunning = true;
            if (intent != null) {
                // The string literal is the receiver, so a null action simply fails the match.
                if ("action_notification_stop_service".equalsIgnoreCase(intent.getAction())) {
                    QLog.logDebug("QNet---", "==========stopSelf=============");
                    stopForeground(true);
                    stopSelf();
                    isRunning = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY lets the system recreate the service after it is killed and redeliver a
        // null intent, which is why the intent is checked for null above.
        return START_STICKY;
    }

    public final Notification buildNotification() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        // Missing build fields are normalized to empty strings before the brand comparisons.
        if (manufacturer == null)
            manufacturer = "";
        if (brand == null)
            brand = "";
        int layoutRes;
        // Layout choice, traced: a Samsung device always gets the no-text layout. On a non-Huawei
        // device at Android 12 (S) or later, it gets no_text when notify_record is true and
        // no_header when it is false. Every other device gets the plain foreground_notification
        // layout.
        if (getResources().getBoolean(R.bool.notify_record)) {
            if ("samsung".equalsIgnoreCase(brand) || "samsung".equalsIgnoreCase(manufacturer)) {
                layoutRes = R.layout.foreground_notification_no_text;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !"huawei".equalsIgnoreCase(brand) && !"huawei".equalsIgnoreCase(manufacturer)) {
                    layoutRes = R.layout.foreground_notification_no_text;
                } else {
                    layoutRes = R.layout.foreground_notification;
                }
            }
        } else {
            if ("samsung".equalsIgnoreCase(brand) || "samsung".equalsIgnoreCase(manufacturer)) {
                layoutRes = R.layout.foreground_notification_no_text;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !"huawei".equalsIgnoreCase(brand) && !"huawei".equalsIgnoreCase(manufacturer)) {
                    layoutRes = R.layout.foreground_notification_no_header;
                } else {
                    layoutRes = R.layout.foreground_notification;
                }
            }
        }
        RemoteViews foregroundView = new RemoteViews(getPackageName(), layoutRes);
        // The channel id passed to the builder matches the id used by createChannel below, which
        // creates that channel before the notification is built.
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this, "notification");
        // A single zero-length vibration entry and a null sound keep this persistent notification
        // quiet.
        notBuilder.setVibrate(new long[]{0});
        notBuilder.setSound(null);
        NotificationChannels.INSTANCE.createChannel(this, "notification");
        notBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setCustomContentView(foregroundView);
        Notification notification = notBuilder.build();
        // All five buttons use request code 2 with FLAG_UPDATE_CURRENT. Their PendingIntents stay
        // separate only because each intent carries a different action, and HomeActivity reads
        // that action to decide what to open.
        notification.contentView.setOnClickPendingIntent(R.id.action_checklist, PendingIntent.getActivity(
                App.instance,
                2,
                new Intent(App.instance, HomeActivity.class).setAction("action_notification_create_checklist"),
                CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        ));
        notification.contentView.setOnClickPendingIntent(R.id.action_add, PendingIntent.getActivity(
                App.instance,
                2,
                new Intent(App.instance, HomeActivity.class).setAction("action_notification_create_new"),
                CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        ));
        notification.contentView.setOnClickPendingIntent(R.id.action_pic, PendingIntent.getActivity(
                App.instance, 2,
                new Intent(App.instance, HomeActivity.class).setAction("action_notification_create_pics"),
                CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        ));
        notification.contentView.setOnClickPendingIntent(R.id.action_setting, PendingIntent.getActivity(
                App.instance, 2,
                new Intent(App.instance, HomeActivity.class).setAction("action_notification_to_setting"),
                CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        ));

        notification.contentView.setOnClickPendingIntent(R.id.action_record, PendingIntent.getActivity(
                App.instance, 2,
                new Intent(App.instance, HomeActivity.class).setAction("action_notification_to_record"),
                CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        ));

        // Only one of the settings and record buttons is shown at a time, and the same resource
        // flag also drives the layout choice above.
        if (getResources().getBoolean(R.bool.notify_record)) {
            foregroundView.setViewVisibility(R.id.action_setting, View.GONE);
            foregroundView.setViewVisibility(R.id.action_record, View.VISIBLE);
        } else {
            foregroundView.setViewVisibility(R.id.action_setting, View.VISIBLE);
            foregroundView.setViewVisibility(R.id.action_record, View.GONE);
        }
        return notification;
    }

}
