package com.selderia.meilian.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {
    /**
     * One shared client, so all calls share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Runs the request on OkHttp's threads; callback is called there too. */
    public static void enqueue(Request request, Callback callback) {
        CLIENT.newCall(request).enqueue(callback);
    }
}
