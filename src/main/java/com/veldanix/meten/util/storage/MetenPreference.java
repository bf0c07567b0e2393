/*
 * Stores app-wide integer settings in the default SharedPreferences of the context from Meten,
 * looked up again on every call, so nothing is cached here.
 */
package com.veldanix.meten.util.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldanix.meten.app.Meten;

/**
 * App-wide preferences kept in the default SharedPreferences.
 */
public class MetenPreference {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Meten.getApplicationContext());
    }

    public static void addCustomAppProfile(String key, int value) {
        // apply() writes to disk in the background, but a read made right after it already sees
        // the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getCustomAppIntProfile(String key) {
        // Returns 0 for a key that was never stored, so a stored 0 and a missing key look the
        // same.
        return getPreferences().getInt(key, 0);
    }
}
