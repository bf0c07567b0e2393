/*
 * Downloads a URL in the background with OkHttp and stores the body at a given path, writing into
 * a sibling ".temp" file and renaming it after the whole body is read, so the final path appears
 * only once a download finishes; WebAssetCache treats an existing temp file as a download in
 * progress.
 */
package com.selderia.meilian.asset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class HttpDownloader2 {
    private OkHttpClient mOkHttpClient;

    public HttpDownloader2() {
        this.mOkHttpClient = new OkHttpClient();
    }

    public void download(String url , final String cachePath) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response){
                int len = 0;
                byte[] bytes = new byte[1024];
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                File file = new File(WebAssetCache.createTempFilename(cachePath));
                try {
                    // A non-2xx status returns before any file is opened, leaving neither temp nor
                    // final file, so a later lookup tries again.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    fileOutputStream = new FileOutputStream(file);

                    inputStream = response.body().byteStream();
                    while((len=inputStream.read(bytes))>0){
                        fileOutputStream.write(bytes,0,len);
                    }
                    //文件改名
                    file.renameTo(new File(cachePath));
                } catch (Exception e) {
                    // Removes the partial temp file, which would otherwise make later lookups skip
                    // the download.
                    file.delete();
                } finally {
                    try{
                        if(inputStream != null)
                            inputStream.close();
                        if(fileOutputStream != null)
                            fileOutputStream.close();
                    }
                    catch (IOException e){

                    }
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
