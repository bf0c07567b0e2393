// Working replacement for StarrySky's StarrySkyConfig: the player options, made with newBuilder()...build().
package com.lzx.starrysky;

import com.lzx.starrysky.notification.NotificationConfig;
import com.lzx.starrysky.notification.StarrySkyNotificationManager;

public class StarrySkyConfig {
    boolean openNotification;
    NotificationConfig notificationConfig;
    StarrySkyNotificationManager.NotificationFactory notificationFactory;

    public Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final StarrySkyConfig config = new StarrySkyConfig();

        // This replacement streams straight from the song url, so there is no cache to open.
        public Builder isOpenCache(boolean open) {
            return this;
        }

        // This replacement plays inside the app process, with no separate service.
        public Builder isUserService(boolean use) {
            return this;
        }

        public Builder isOpenNotification(boolean open) {
            config.openNotification = open;
            return this;
        }

        public Builder setNotificationConfig(NotificationConfig notificationConfig) {
            config.notificationConfig = notificationConfig;
            return this;
        }

        public Builder setNotificationFactory(StarrySkyNotificationManager.NotificationFactory factory) {
            config.notificationFactory = factory;
            return this;
        }

        public StarrySkyConfig build() {
            return config;
        }
    }
}
