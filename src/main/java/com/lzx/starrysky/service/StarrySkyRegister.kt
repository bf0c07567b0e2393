/*
 * Holds mutable, nullable settings for playback, a second playback slot, image loading, caching
 * and notifications, all unset until assigned.
 */
package com.lzx.starrysky.service

import com.lzx.basecode.Playback
import com.lzx.starrysky.cache.ICache
import com.lzx.starrysky.imageloader.ImageLoaderStrategy
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.notification.StarrySkyNotificationManager

class StarrySkyRegister {
    var playback: Playback? = null

    var refrainPlayback: Playback? = null

    var imageLoader: ImageLoaderStrategy? = null

    var cache: ICache? = null

    /**
     * Starts false while notificationConfig and notification start null; each is set on its own.
     */
    var isOpenNotification: Boolean = false

    var notificationConfig: NotificationConfig? = null

    var notification: StarrySkyNotificationManager.NotificationFactory? = null

}
