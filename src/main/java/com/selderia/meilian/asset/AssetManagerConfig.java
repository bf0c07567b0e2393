/*
 * Reads and writes the cache size limit and keep-alive time in a private shared-preferences file,
 * falling back to built-in defaults when a key was never stored.
 */
package com.selderia.meilian.asset;

import android.content.Context;
import android.content.SharedPreferences;

public class AssetManagerConfig {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final long DEFAULT_CACHE_SIZE_BYTE_SIZE = 5 * 1024 * 1024;               // 5 MB
    private static final long DEFAULT_CACHE_MAX_KEEP_ALIVE_SEC = 60 * 60;                   // 60 minute

    private SharedPreferences preference;
    /**
     * Keys are prefixed with class names so they stay distinct in the preferences file; changing
     * any of these strings orphans values already stored.
     */
    private final static String PREFERENCE_NAME = AssetManager.class.getName() + ".preference";
    private final static String PREFERENCE_CACHE_SIZE = AssetManagerConfig.class.getName() + ".cache_size";
    private final static String PREFERENCE_CACHE_MAX_KEEP_ALIVE_SEC = AssetManagerConfig.class.getName() + ".cache_max_keep_alive";

    public AssetManagerConfig(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preference = context.getSharedPreferences(PREFERENCE_NAME, 0);
    }

    public void setCacheSize(long size) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(PREFERENCE_CACHE_SIZE, size);
        // commit writes synchronously before returning; a new value reaches the cache only on the
        // next AssetManager.init, which reads it when building WebAssetCache.
        editor.commit();
    }

    public long getCacheSize() {
        return preference.getLong(PREFERENCE_CACHE_SIZE, DEFAULT_CACHE_SIZE_BYTE_SIZE);
    }

    public long getCacheMaxKeepAliveSec() {
        return preference.getLong(PREFERENCE_CACHE_MAX_KEEP_ALIVE_SEC, DEFAULT_CACHE_MAX_KEEP_ALIVE_SEC);
    }

    public void setCacheMaxKeepAliveSec(long sec) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(PREFERENCE_CACHE_MAX_KEEP_ALIVE_SEC, sec);
        editor.commit();
    }
}
