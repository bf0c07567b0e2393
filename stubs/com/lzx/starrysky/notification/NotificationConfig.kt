// Working replacement for StarrySky's NotificationConfig: the screen the player notification opens and the intent its close button sends.
package com.lzx.starrysky.notification

import android.app.PendingIntent

class NotificationConfig {
    var closeIntent: PendingIntent? = null

    /** Class name of the activity opened by tapping the notification. */
    var targetClass: String? = null
        private set

    fun targetClass(name: () -> String) {
        targetClass = name()
    }

    companion object {
        @JvmStatic
        fun create(init: NotificationConfig.() -> Unit): NotificationConfig = NotificationConfig().apply(init)
    }
}
