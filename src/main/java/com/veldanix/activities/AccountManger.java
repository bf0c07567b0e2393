/*
 * Keeps a login token and a banner string in the private preferences file "sp_activities" and also
 * caches the token in a static field. init must run first: the other methods dereference the
 * stored context, except getToken when a token is already cached.
 */
package com.veldanix.activities;

import android.content.Context;
import android.text.TextUtils;

import com.veldanix.activities.open.ComponentActivities;

public class AccountManger {


    private static Context context;
    private static String SP_NAME = "sp_activities";
    private static String token;


    public static void init(Context context) {
        AccountManger.context = context;
    }

    public static void saveToken(String submitToken) {
        AccountManger.token = submitToken;
        // commit writes synchronously, so the token is on disk when saveToken returns.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /**
     * Falls back from the cached field to preferences and then to ComponentActivities, caching
     * whatever it gets. An empty cached value repeats the whole lookup on the next call.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("token", "");
            if (TextUtils.isEmpty(token)) {
                token = ComponentActivities.Companion.getToken();
            }
        }
        return token;
    }

    public static String getBanner() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("banner", "");
    }

    public static void saveBanner(String banner) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString("banner", banner).commit();
    }

}
