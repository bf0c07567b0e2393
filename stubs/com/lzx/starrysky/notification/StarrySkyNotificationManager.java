// Working replacement for StarrySky's StarrySkyNotificationManager: the factory for the player notification, a system notification titled with the song that opens the target screen and carries the close action.
package com.lzx.starrysky.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lzx.basecode.SongInfo;

public class StarrySkyNotificationManager {

    public interface NotificationFactory {
        INotification build(Context context, NotificationConfig config);
    }

    public static final NotificationFactory CUSTOM_NOTIFICATION_FACTORY = MusicNotification::new;

    private static class MusicNotification implements INotification {
        private static final String CHANNEL_ID = "starrysky_music";
        private static final int NOTIFICATION_ID = 0x5157;
        private final Context context;
        private final NotificationConfig config;
        private final NotificationManager manager;

        MusicNotification(Context context, NotificationConfig config) {
            this.context = context;
            this.config = config;
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "音乐播放", NotificationManager.IMPORTANCE_LOW));
            }
        }

        @Override
        public void update(SongInfo songInfo, boolean playing) {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(songInfo.getSongName())
                    .setOngoing(playing)
                    .setShowWhen(false);
            if (config.getTargetClass() != null) {
                Intent intent = new Intent().setClassName(context, config.getTargetClass())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            if (config.getCloseIntent() != null) {
                builder.addAction(0, "关闭", config.getCloseIntent());
            }
            manager.notify(NOTIFICATION_ID, builder.build());
        }

        @Override
        public void hide() {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
