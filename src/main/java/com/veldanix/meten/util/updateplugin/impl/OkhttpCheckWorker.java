/*
 * Builds one blocking HTTP request from a CheckEntity, with its headers, method and params, and
 * returns the response body as a string. UpdateBuilder calls it on a background thread. Any
 * failure is thrown and turned into a check error there.
 */
package com.veldanix.meten.util.updateplugin.impl;

import com.veldanix.meten.util.updateplugin.model.CheckEntity;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests the version info with okhttp (blocking; run it off the main thread). GET sends the
 * params as query parameters, any other method as a form body.
 */
public class OkhttpCheckWorker {
    /**
     * Static, so the per-check worker instances all share one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public String check(CheckEntity entity) throws IOException {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : entity.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Case-insensitive, so "get" also sends the params in the query string.
        if ("GET".equalsIgnoreCase(entity.getMethod())) {
            // The url must parse as http or https; okhttp throws IllegalArgumentException
            // otherwise.
            HttpUrl.Builder url = HttpUrl.get(entity.getUrl()).newBuilder();
            for (Map.Entry<String, String> param : entity.getParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(url.build());
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : entity.getParams().entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
            // The method is upper-cased, so "post" is sent as POST; the form body is sent even
            // when no params are set.
            builder.url(entity.getUrl()).method(entity.getMethod().toUpperCase(), body.build());
        }
        // try-with-resources closes the response once the body has been read or the error has been
        // thrown.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status, for example 404, becomes IOException("HTTP 404") and ends up
                // in the check error path.
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
