/*
 * Process-wide access point to the asset cache: one lazily created instance, set up by init, holds
 * the preference-backed config and a WebAssetCache in the app cache directory, and forwards
 * lookups and removals to that cache.
 */
package com.selderia.meilian.asset;

import android.content.Context;

public class AssetManager {
    private static AssetManager instance;
    public WebAssetCache cache;
    public AssetManagerConfig config;
    /**
     * Package-private, so code outside this package reaches the object only through getInstance.
     */
    AssetManager() {
    }

    public static AssetManager getInstance() {
        if(instance == null)
            instance = new AssetManager();

        return instance;
    }

    /**
     * Must run before getOrCreateCache or removeCache, which otherwise dereference a null cache;
     * limits are read once here, so later config changes apply only after another init.
     */
    public void init(Context context) {
        config = new AssetManagerConfig(context);
        cache = new WebAssetCache(context, context.getCacheDir().getAbsolutePath(), config.getCacheMaxKeepAliveSec(), config.getCacheSize());
    }

    public AssetManagerConfig getConfig() {
        return config;
    }

    public String getOrCreateCache(String id, String url) {
        return cache.getOrCreateCache(id, url);
    }

    public boolean removeCache(String id, String url) {
         return cache.removeCache(id, url);
    }

    /**
     * For skuid 42 this gives "42-video"; the suffix keeps ids of different asset kinds that share
     * a number apart.
     */
    public static String createCacheIdForVideo(int skuid) {
        return skuid + "-video";
    }

    public static String createCacheIdForSlowSpeak(int subskuid) {
        return subskuid + "-slow_speak";
    }

    public static String createCacheIdForDemoPicture(int skuId){
        return skuId+"-demo_picture";
    }
}
