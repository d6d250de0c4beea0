/*
 * Turns a reminder broadcast into a notification. onReceive loads the note whose id is in the
 * extra. onNoteReminder then posts a high-importance notification and asks SnoozeActivity to
 * reschedule recurring reminders. createNotification builds a HomeActivity click intent and a
 * snooze action, and it calls createChannel before building, so the notification goes to the
 * channel that was just created. createChannel and setNotificationSound both use SettingsHelper's
 * config: they read the stored ringtone URI, and on Android 8.0 and later every createChannel call
 * also increases the stored reminder channel version.
 */
package com.galtetix.notelist.receiver;

import app.log.LogUtils;

import app.note.util.NoteTextHelper;

import app.notify.NotificationBubbles;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannedString;
import android.text.TextUtils;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.SnoozeActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.page.helper.notifications.NotificationsHelper;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Used here only in the snooze action's label; with the value 10 the label reads the snooze
     * string, ": ", 10 and then the minute string.
     */
    public static final int SNOOZE_MINUTES = 10;

    @Override
    public void onReceive(Context context, Intent intent) {
       try{
          // Logs the reminder note id (a missing extra logs 0), then shows the note's reminder and
          // moves a repeating one to its next time.
          LogUtils.info("========onReceive========" + intent.getLongExtra("EXTRA_REMINDER_NOTE_ID", 0L));
       }catch (Exception e){
           e.printStackTrace();
       }
       // A missing extra gives id 0; when no note is returned, nothing is posted or rescheduled.
       Note note = NoteDataRequest.getInstance().getNoteById(intent.getLongExtra("EXTRA_REMINDER_NOTE_ID", 0L));
       if (note != null) onNoteReminder(note);
    }

    /**
     * Uses the application context rather than the receiver's context, and posts the notification
     * before the next occurrence is set.
     */
    public final void onNoteReminder(final Note note) {
        createNotification(App.getInstance(), note);
        SnoozeActivity.rescheduleRecurring(note);
    }

    public final void createNotification(Context context, Note note) {
        LogUtils.warn("===========createNotification=========");
        // All three intents share a request code taken from the note id, but each has a different
        // action, so the system keeps them as separate PendingIntents.
        PendingIntent intentSnooze = createActionIntent(context, SnoozeActivity.class, "action_snooze", note);
        PendingIntent intentPostpone = createActionIntent(context, SnoozeActivity.class, "action_postpone", note);
        PendingIntent pendingIntent = createActionIntent(context, HomeActivity.class, "action_notification_click", note);
        // Element 0 goes through getTitleOrDefault to become the title, and element 1 becomes the
        // content text.
        String[] partsNote = NoteTextHelper.extractTitleAndText(note);
        String title = NoteTextHelper.getTitleOrDefault(context, note, new SpannedString(partsNote[0]));

        NotificationsHelper helper = new NotificationsHelper(context);
        // createChannel runs first, so the builder gets the id of the channel just created, or the
        // bare prefix below Android 8.0.
        helper.newSimpleNotification(createChannel(helper), R.drawable.ic_baseline_notifications_none_24, title, pendingIntent)
                .setLights()
                .setContentText(partsNote[1]);
       // The label is the capitalized snooze string, ": ", SNOOZE_MINUTES and the minute string,
       // with no space before the unit; tapping the action fires intentSnooze.
       helper.getBuilder()
                .addAction(R.drawable.ic_material_reminder_time_light, NoteTextHelper.capitalize(context.getString(R.string.snooze)) + ": " + SNOOZE_MINUTES + context.getString(R.string.minute), intentSnooze);
        // The sound is applied after the builder and its action are set up and before the
        // notification is shown.
        setNotificationSound(helper);
        showNotification(helper);
        helper.showNotification(note.id);
    }
    public final void showNotification(NotificationsHelper helper) {
        helper.show();
    }

    /**
     * The request code is derived from the note id, so each note keeps its own PendingIntent, and
     * FLAG_UPDATE_CURRENT only replaces the extras for the same note.
     */
    public PendingIntent createActionIntent(Context context, Class tClass, String action, Note note) {
        Intent intent = new Intent(context, tClass);
        intent.setAction(action);
        intent.putExtra("EXTRA_NOTE_ID", note.id);
        // Folds the 64-bit id into an int by XOR of its two halves: id 42 gives 42, and
        // 0x100000005 gives 5 ^ 1 = 4.
        int requestCode = (int) (note.id ^ (note.id >>> 32));
        // Android 12 and later require a mutability flag on every PendingIntent, which
        // FLAG_IMMUTABLE supplies.
        return PendingIntent.getActivity(context,requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final String createChannel(NotificationsHelper helper) {
        // Below Android 8.0 this bare prefix is returned unchanged, since channels do not exist
        // there.
        String channelId = "com.qingwang.note.reminders";
        //Android 8.0 开始需要设置通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = helper.getNotificationManager();
            // Falls back to the system service through App.instance when the helper has no
            // manager.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            //移除之前的通知渠道，如果有
            if (notificationManager != null) {
                List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                // Deletes every existing channel whose id begins with the prefix, which covers all
                // earlier numbered versions; a null list skips the loop.
                for (int i = 0; channels != null && i < channels.size(); i++) {
                    if (channels.get(i).getId().startsWith("com.qingwang.note.reminders"))
                        notificationManager.deleteNotificationChannel(channels.get(i).getId());
                }
            }
            //修改通知渠道更新一个版本号
            channelId = "com.qingwang.note.reminders" + (SettingsHelper.INSTANCE.getConfig().getReminderChannelVersion() + 1);
            NotificationChannel channel = new NotificationChannel(channelId, App.getInstance().getString(R.string.channel_reminders_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(App.getInstance().getString(R.string.channel_reminders_description));
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            //修改版本号
            SettingsHelper.INSTANCE.getConfig().setReminderChannelVersion(SettingsHelper.INSTANCE.getConfig().getReminderChannelVersion() + 1);
            //默认声音
            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            //设置用户选择的声音，如果有记录
            Uri soundUri = TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getRingtoneUri()) ? defaultSound : Uri.parse(SettingsHelper.INSTANCE.getConfig().getRingtoneUri());
            // A null or empty stored URI selects that default; any other string is parsed as it
            // is.
            channel.setSound(soundUri, audioAttributes);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setShowBadge(true);
            // Bubbles are enabled only from Android 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationBubbles.setChannelBubbles(channel, true);
            }
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // With no manager the channel is not created, yet its id is still returned and the
            // version has already been increased.
            if (notificationManager != null) notificationManager.createNotificationChannel(channel);
        }
        return channelId;
    }

    public final void setNotificationSound(NotificationsHelper mBuilderHelper) {
        // A null stored URI becomes an empty string; a non-empty one is passed through unchanged.
        String soundUri = TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getRingtoneUri()) ? "" : SettingsHelper.INSTANCE.getConfig().getRingtoneUri();
        mBuilderHelper.setSoundUri(soundUri);
    }
}
