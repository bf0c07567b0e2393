/*
 * Builds the StarrySky player setup with caching, the library's custom notification factory,
 * notifications and the player service turned on. getConfig asks getNotification for the
 * notification part. That part supplies a close intent, which is a broadcast aimed at
 * MusicNotificationReceiver with the ACTION_CLOSE action. It also names ELibActivity's class name
 * as the target class.
 */
package com.veldanix.meten_me.util.audio

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lzx.starrysky.StarrySkyConfig
import com.lzx.starrysky.notification.INotification
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.notification.StarrySkyNotificationManager
import com.veldanix.meten_me.receiver.MusicNotificationReceiver
import com.veldanix.meten_me.uik.course.elib.ELibActivity

class MyConfig{
    companion object{
        @JvmStatic
        fun getConfig(context: Context): StarrySkyConfig?{
            return StarrySkyConfig().newBuilder()
                .isOpenCache(true)
                .setNotificationFactory(StarrySkyNotificationManager.CUSTOM_NOTIFICATION_FACTORY)
                .setNotificationConfig(getNotification(context))
                //是否开启通知栏功能
                .isOpenNotification(true)
                .isUserService(true)
                .build()
        }

        private fun getNotification(context: Context): NotificationConfig? {
            return NotificationConfig.create {
                //关闭自带通知
                val intent = Intent(INotification.ACTION_CLOSE).setClass(context, MusicNotificationReceiver::class.java).setAction(INotification.ACTION_CLOSE)
                // Request code 0 and flags 0, so each call finds or creates the same PendingIntent
                // for this receiver and action.
                val broadcast = PendingIntent.getBroadcast(context,0,intent,0)
                // Sets the close action of the notification config to the broadcast just built.
                closeIntent = broadcast
                targetClass { ELibActivity::class.java.name }
            }
        }
    }
}
