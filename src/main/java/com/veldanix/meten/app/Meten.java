/*
 * Process-wide static store: init records the context and returns the single Configurator. Its
 * chained with* calls either write into the shared CONFIGS map or run a one-off setup.
 * getConfiguration and getApplicationContext read that state afterwards, so they return null until
 * init and the matching with* call have run.
 */
package com.veldanix.meten.app;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.veldanix.meten.util.notification.NotificationUtil;
import com.veldanix.meten.web.event.Event;
import com.veldanix.meten.web.event.EventManager;

import java.util.HashMap;

/**
 * Static access to the application context and to the values configured at start-up.
 */
public final class Meten {
    /**
     * Keyed by ConfigKeys values; a key written twice keeps the last value.
     */
    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();
    private static Context sContext;

    private Meten() {
    }

    /**
     * Called again, it replaces the stored context and returns the same Configurator.
     */
    public static Configurator init(Context context) {
        sContext = context;
        return Configurator.INSTANCE;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static Object getConfiguration(Object key) {
        return CONFIGS.get(key);
    }

    public static final class Configurator {
        private static final Configurator INSTANCE = new Configurator();

        /**
         * Returns the configurator unchanged; it only reads as the start of the chain.
         */
        public Configurator configure() {
            return this;
        }

        public Configurator withEncryptAppId(String appId) {
            CONFIGS.put(ConfigKeys.ENCRYPT_APP_ID, appId);
            return this;
        }

        public Configurator withJavascriptInterface(String name) {
            CONFIGS.put(ConfigKeys.JAVASCRIPT_INTERFACE, name);
            return this;
        }

        /**
         * Registers the event with EventManager under name, not in CONFIGS.
         */
        public Configurator withWebEvent(String name, Event event) {
            EventManager.getInstance().addEvent(name, event);
            return this;
        }

        public Configurator withAndroidUtil(Application application) {
            Utils.init(application);
            return this;
        }

        /**
         * Creates the app's notification channels (Android 8+ shows nothing without them).
         */
        public Configurator withNotificationAdapt(Context context) {
            // Below Android 8 nothing is created, and the call only returns the configurator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtil.createNotificationChannel(context, NotificationUtil.CHANNEL_ID,
                        NotificationUtil.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                NotificationUtil.createNotificationChannel(context, NotificationUtil.CHANNEL_ID_STUDY,
                        NotificationUtil.CHANNEL_NAME_STUDY, NotificationManager.IMPORTANCE_DEFAULT);
            }
            return this;
        }
    }
}
