/*
 * Defines the fixed set of notification channels as a static map from enum constant to an
 * ImageInfo record. NotificationsHelper walks the map to register the channels, and looks entries
 * up to get a channel id when it builds a notification. The map is filled the first time the class
 * is used, from string resources read through App.getInstance(), so that call has to work by then.
 * Every entry uses high importance.
 */
package com.galtetix.notelist.ui.page.helper.notifications;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.os.Build;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;

import java.util.EnumMap;
import java.util.Map;

import app.thumbnail.ImageInfo;

@TargetApi(Build.VERSION_CODES.O)
public class NotificationChannels {
    /**
     * An EnumMap iterates in declaration order, so channels are registered in the enum's order.
     * Names and descriptions are resolved once, when the class loads, and keep the language the
     * device had at that moment.
     */
    public static final Map<NotificationChannelNames, ImageInfo> channels = new EnumMap<>(NotificationChannelNames.class);

    /**
     * Each constant needs a matching put below, because buildNotification reads
     * channels.get(...).hash without a null check and fails for a constant that has no entry.
     */
    public enum NotificationChannelNames {BACKUPS, REMINDERS, PINNED, OLDBILLING, DAYOFF}

    static {
        // createChannel reads hash as the channel id, title as the name, pos as the importance
        // and url as the description. Android keys saved user settings by that id, so changing an
        // id string creates a new channel and leaves the old one in place.
        channels.put(
                NotificationChannelNames.BACKUPS,
                new ImageInfo(
                        NotificationManager.IMPORTANCE_HIGH,
                        App.getInstance().getString(R.string.channel_backups_name),
                        App.getInstance().getString(R.string.channel_backups_description),
                        "com.qingwang.note.backups")
        );
        channels.put(
                NotificationChannelNames.REMINDERS,
                new ImageInfo(
                        NotificationManager.IMPORTANCE_HIGH,
                        App.getInstance().getString(R.string.channel_reminders_name),
                        App.getInstance().getString(R.string.channel_reminders_description),
                        "com.qingwang.note.reminders")
        );
        channels.put(
                NotificationChannelNames.PINNED,
                new ImageInfo(
                        NotificationManager.IMPORTANCE_HIGH,
                        App.getInstance().getString(R.string.channel_pinned_name),
                        App.getInstance().getString(R.string.channel_pinned_description),
                        "com.qingwang.note.pinned")
        );
        channels.put(
                NotificationChannelNames.OLDBILLING,
                new ImageInfo(
                        NotificationManager.IMPORTANCE_HIGH,
                        App.getInstance().getString(R.string.detail_title),
                        App.getInstance().getString(R.string.channel_vip_description),
                        "com.qingwang.note.billing")
        );
        channels.put(
                NotificationChannelNames.DAYOFF,
                new ImageInfo(
                        NotificationManager.IMPORTANCE_HIGH,
                        App.getInstance().getString(R.string.notify_day_off_title),
                        App.getInstance().getString(R.string.notify_day_off_desc),
                        "com.qingwang.note.dayoff")
        );
    }
}
