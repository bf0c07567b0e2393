// Plain stand-in for the Xiaomi push SDK's client: no push service runs here. Registering answers at
// once with a successful register result, broadcast to the app's receiver as the SDK's service
// would; the alias and topics are kept in the app's own preferences, and no message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        context.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "register").putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L));
    }

    /**
     * No command result is broadcast here, so onCommandResult never runs; the real SDK reports
     * alias and topic changes through it.
     */
    public static void setAlias(Context context, String alias, String category) {
        edit(context, "alias", alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        edit(context, "alias", alias, false);
    }

    public static void subscribe(Context context, String topic, String category) {
        edit(context, "topic", topic, true);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        edit(context, "topic", topic, false);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("alias", new HashSet<>()));
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("topic", new HashSet<>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    private static void edit(Context context, String key, String value, boolean add) {
        Set<String> values = new HashSet<>(prefs(context).getStringSet(key, new HashSet<>()));
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs(context).edit().putStringSet(key, values).apply();
    }
}
