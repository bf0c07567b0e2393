package com.veldanix.meten.util.updateplugin.impl;

import com.veldanix.meten.util.updateplugin.base.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the apk into a file with okhttp (blocking; run it off the main thread) and reports
 * start, progress, completion or error to the callback on the calling thread. Total is -1 when the
 * server sends no length.
 */
public class OkhttpDownloadWorker {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void download(String url, File file, DownloadCallback callback) {
        // Fires before the request, so a failed connection still reports start, then error.
        callback.onDownloadStart();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // -1 when the server sends no length; progress then reports a total of -1.
            long total = body.contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            // FileOutputStream truncates any existing file of that name.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    // Fires once per chunk of up to 8192 bytes; a 20 MB apk gives about 2,560
                    // calls.
                    callback.onDownloadProgress(current, total);
                }
            }
        } catch (Exception e) {
            callback.onDownloadError(e);
            return;
        }
        // This sits outside the try, so an exception from onDownloadComplete is not reported as a
        // download error.
        callback.onDownloadComplete(file);
    }
}
