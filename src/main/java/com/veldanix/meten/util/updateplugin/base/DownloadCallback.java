/*
 * Callback for a download's lifecycle: start, progress as current of total, completion with the
 * file, or error.
 */
package com.veldanix.meten.util.updateplugin.base;

import java.io.File;

/**
 * 下载回调
 */
public interface DownloadCallback {
    void onDownloadStart();
    void onDownloadComplete(File file);
    void onDownloadProgress(long current, long total);
    void onDownloadError(Throwable t);
}
