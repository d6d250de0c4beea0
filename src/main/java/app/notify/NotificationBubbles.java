package app.notify;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Bubble setting of a notification channel (Android 10 and later).
 */
public class NotificationBubbles {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void setChannelBubbles(NotificationChannel channel, boolean allow) {
        channel.setAllowBubbles(allow);
    }
}
