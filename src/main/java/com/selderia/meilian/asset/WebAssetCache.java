package com.selderia.meilian.asset;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class WebAssetCache {
    private String basePath;
    private HttpDownloader2 mHttpDownloader2;
    private Context context;

    private long cacheKeepAliveSec;
    private long maxCacheByteSize;

    public WebAssetCache(Context context, String basePath, long cacheKeepAliveSec, long maxCacheByteSize) {
        this.context = context;
        this.basePath = basePath;

        this.cacheKeepAliveSec = cacheKeepAliveSec;
        this.maxCacheByteSize = maxCacheByteSize;
        mHttpDownloader2 = new HttpDownloader2();
    }

    public String getOrCreateCache(String id, String url) {
        Log.i(WebAssetCache.class.getSimpleName(), "getOrCreateCache()");

        String cacheId = createCacheIdWithExt(id, url);

        if(isCached(cacheId)) {
            String cachedUrl = "file://" + getCacheBasePath() + File.separator + cacheId;
            Log.i(WebAssetCache.class.getSimpleName(), "Returning cached file for : " + url + " -->> " + cachedUrl);
            url = cachedUrl;
        } else {
            String tempFile = getCacheBasePath() + File.separator + cacheId;
            createCache(tempFile, url);
        }

        startCleanUp();
        return url;
    }

    public static String createTempFilename(String destPath) {
        return destPath + ".temp";
    }

    private String createCacheIdWithExt(String id, String url) {
        // Keeps the URL's extension: id "42-video" with a URL ending "/clip.mp4" gives
        // "42-video.mp4". The URL must contain a '.', since lastIndexOf returns -1 otherwise and
        // substring(-1) throws.
        return id + url.substring(url.lastIndexOf("."));
    }

    private boolean isCached(String cacheId) {
        File file = new File(getCacheBasePath() + "/" + cacheId);
        // A file counts as cached only if it exists and is writable; the ".temp" file of a running
        // download has a different name and never matches.
        return file.exists() && file.canWrite();
    }

    private String getCacheBasePath() {
        String path = basePath;
        createFolderIfDoesNotExist(path);
        return path;
    }

    private void createFolderIfDoesNotExist(String path) {
        File dir = new File(path);
        dir.mkdirs();
    }

    private void createCache(String destPath, String url) {
        if(!isAlreadyDownloading(destPath)) {
            mHttpDownloader2.download(url, destPath);
            Log.i(WebAssetCache.class.getSimpleName(), "Caching : " + url);

        }
    }

    private boolean isAlreadyDownloading(String destPath) {
        File file = new File(createTempFilename(destPath));
        return file.exists();
    }

    private void startCleanUp() {
        // run a thread to check the cache size
        // and delete additional files
        SizeCheckerThread thread = new SizeCheckerThread(getCacheBasePath(), cacheKeepAliveSec, maxCacheByteSize);
        thread.start();
    }

    /**
     * REMOVE CACHE
     */

    public boolean removeCache(String id, String url) {
        String cacheId = createCacheIdWithExt(id, url);
        // Deletes only the finished file, not a ".temp" download in progress; returns false when
        // nothing was there.
        return new File(getCacheBasePath() + File.separator + cacheId).delete();
    }
}
