/*
 * Wraps the system NotificationManager to register the app's channels and to build and post
 * notifications through a fluent API. A build method (buildNotification,
 * buildDismissibleNotification, newSimpleNotification or buildSimpleNotification) replaces the
 * shared builder field. The setters then adjust that builder, and show or showNotification posts
 * it. Channel registration walks the NotificationChannels table and returns early below Android O.
 */
package com.galtetix.notelist.ui.page.helper.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.galtetix.notelist.R;

import app.thumbnail.ImageInfo;

import app.notify.NotificationBubbles;

import app.crypto2.CompatUtils;

public class NotificationsHelper {


    public Context context;
    public NotificationManager notificationManager;
    /**
     * Replaced by every build method, so one helper configures one notification at a time.
     * setVibratePattern, setLights, setContentText and showNotification dereference it directly,
     * so a build method must run first.
     */
    public NotificationCompat.Builder builder;

    public NotificationsHelper(Context context) {
        // Only the application context is kept, so the helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Builds a throwaway helper just to register channels. Calling this again is harmless for ids
     * that already exist, because the platform keeps the existing channel along with the user's
     * settings for it.
     */
    public static void initChannels(Context context) {
        NotificationsHelper instance = new NotificationsHelper(context);
        instance.initNotificationChannels();
    }


    /**
     * The array alternates off and on durations in milliseconds, starting with a delay. The
     * fallback {500, 500} therefore waits half a second and then vibrates for half a second. On
     * Android O and later the channel's vibration setting applies instead.
     */
    public NotificationsHelper setVibratePattern(long[] pattern) {
        if (pattern == null || pattern.length == 0) {
            pattern = new long[]{500, 500};
        }
        builder.setVibrate(pattern);
        return this;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public NotificationsHelper setLights() {
        builder.setLights(Color.BLUE, 1000, 1000);
        return this;
    }

    public NotificationsHelper setDefaultVibration() {
        return setVibratePattern(null);
    }

    public NotificationsHelper show() {
        return showNotification(0);
    }

    /**
     * The reference becomes the notification tag and the id is always 0, so each reference names
     * one slot. For example, showNotification(42) called twice leaves one notification tagged
     * "42", updated in place, and show() always uses the slot "0".
     */
    public NotificationsHelper showNotification(long reference) {
        // build() is called here only to check whether a content intent was set. If none was, a
        // PendingIntent around an empty Intent is attached, with FLAG_IMMUTABLE because Android 12
        // and later require a mutability flag.
        if (builder.build().contentIntent == null) {
            Intent intent = new Intent();
            builder.setContentIntent(
                    PendingIntent.getActivity(
                            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        notificationManager.notify(String.valueOf(reference), 0, builder.build());
        return this;
    }

    public NotificationsHelper setSoundUri(String sound) {
        // Only has an effect before O, where the sound belongs to the notification; from O on the
        // channel's sound is used. Null leaves the sound unchanged, "" selects the default
        // ringtone, and any other string is parsed as a URI.
        if (sound != null &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(sound)) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            } else {
                builder.setSound(Uri.parse(sound));
            }
        }
        return this;
    }

    @TargetApi(Build.VERSION_CODES.O)

    public void initNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Only Android O and above supports NotificationChannels
            return;
        }
        // Every channel is created with this default ringtone URI as its sound.
        final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        NotificationChannels.channels.forEach(
                (notificationChannelNames, notificationChannel) ->
                        createChannel(defaultSound, notificationChannelNames, notificationChannel));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel(Uri soundUri, NotificationChannels.NotificationChannelNames notificationChannelName, ImageInfo notificationChannel) {
        Log.i("---", "--------lambda$initNotificationChannels$0-------");

        // Sound, vibration, lights and similar settings take effect only when the id is first
        // created. After that the user controls them, so changing them here does not reach
        // existing installs.
        NotificationChannel channel = new NotificationChannel(
                notificationChannel.hash,
                notificationChannel.title,
                notificationChannel.pos);
        channel.setDescription(notificationChannel.url);
        channel.setSound(
                soundUri,
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
        );
        channel.enableVibration(true);
        channel.enableLights(true);
        channel.setShowBadge(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationBubbles.setChannelBubbles(channel, true);
        }
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(channel);
    }

    public NotificationsHelper buildDismissibleNotification(
            NotificationChannels.NotificationChannelNames channelName, int icon, String title, PendingIntent pendingIntent) {

        return buildNotification(channelName, icon, title, pendingIntent, false);
    }

    public NotificationsHelper buildNotification(
            NotificationChannels.NotificationChannelNames channelName,
            int icon,
            String title,
            PendingIntent pendingIntent,
            boolean ongoing) {

        // A notification that is not ongoing is cancelled automatically when tapped. An ongoing
        // one stays until it is cancelled in code. PRIORITY_MAX only matters before O. The pattern
        // {0, 100, 100, 100} starts at once and gives two 100 ms pulses separated by 100 ms.
        builder = new NotificationCompat.Builder(
                context,
                NotificationChannels.channels.get(channelName).hash)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setAutoCancel(!ongoing)
                .setOngoing(ongoing)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{0, 100, 100, 100})
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setContentIntent(pendingIntent);

        return this;
    }

    public NotificationsHelper newSimpleNotification(
            String channelId, int icon, String title, PendingIntent pendingIntent) {

        return buildSimpleNotification(channelId, icon, title, pendingIntent);
    }

    /**
     * Takes a raw channel id rather than an enum constant, so the id is not checked against the
     * NotificationChannels table.
     */
    public NotificationsHelper buildSimpleNotification(
            String channelId, int icon, String title, PendingIntent pendingIntent) {

        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[] {0, 100, 100, 100})
                .setShowWhen(true)
                .setContentIntent(pendingIntent);

        return this;
    }

    public NotificationsHelper setContentText(String text) {
        builder.setContentText(text);
        return this;
    }

    /**
     * Returns the live builder, so changes made through it appear in the next show.
     */
    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

}
