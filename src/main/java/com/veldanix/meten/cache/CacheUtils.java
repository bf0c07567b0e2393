package com.veldanix.meten.cache;

import android.content.Context;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.CacheDiskUtils;

/**
 * App cache set-up: the default disk cache lives in the app's cache directory.
 */
public class CacheUtils {

    public static void init(Context context) {
        // The system may clear the cache directory when storage runs low, so cached entries can
        // vanish.
        CacheDiskStaticUtils.setDefaultCacheDiskUtils(CacheDiskUtils.getInstance(context.getCacheDir()));
    }
}
