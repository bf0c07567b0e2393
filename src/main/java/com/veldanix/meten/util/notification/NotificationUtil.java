/*
 * Builds and posts auto-cancelling notifications, and registers notification channels on Android O
 * and later. showNotification reads a counter from MetenPreference as the notification id and
 * stores it plus one afterwards, so each call posts under a new id and earlier notifications stay
 * visible. On Android O and later a notification posted to a channel that has not been created is
 * not shown, so createNotificationChannel must run for that channel id first.
 */
package com.veldanix.meten.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.veldanix.meten.util.storage.MetenPreference;

public class NotificationUtil {
    public static final String CHANNEL_ID = "com.veldanix.metenenglish";        //default
    public static final String CHANNEL_NAME = "示例同学";

    public static final String CHANNEL_ID_STUDY = "study";                   //学习消息
    public static final String CHANNEL_NAME_STUDY = "学习消息";

    /**
     * Preference key holding the id for the next notification.
     */
    private static final String NOTIFICATION_ID = "notification_id";

    public static void showNotification(Context context, String channelId, int largeIconRes, int smallIconRes, String title, String content, PendingIntent intent){
        // Defaults add system sound and vibration; tapping runs the PendingIntent and auto cancel
        // then dismisses the notification.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes))
                .setSmallIcon(smallIconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(intent)
                .build();

        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
        int id = MetenPreference.getCustomAppIntProfile(NOTIFICATION_ID);
        if(mNotificationManager != null) {
            mNotificationManager.notify(id,notification);
        }
        // Advanced after posting, e.g. a stored 5 posts as id 5 and stores 6.
        MetenPreference.addCustomAppProfile(NOTIFICATION_ID,(id + 1));
    }

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK version before
     * calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context,String channelId,String channelName,int importance){
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.createNotificationChannel(channel);
    }
}
