/*
 * Holds one app-wide Retrofit built by init, and caches the service proxies made from it, keyed by
 * each interface's simple name. init must run first, because until then getRetrofit returns null
 * and get has no instance to create services from.
 */
package com.veldanix.meten.network;

import java.util.WeakHashMap;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class GetRetrofit {

    private static WeakHashMap sHashMap = new WeakHashMap();
    private static Retrofit sRetrofit;

    public static void init(Interceptor interceptor, String baseUrl) {
        sRetrofit = CreateRetrofit.create(baseUrl, interceptor);
    }

    public static Retrofit getRetrofit() {
        return sRetrofit;
    }

    public static <T> T get(final Class<T> clzss) {
        T t = (T) sHashMap.get(clzss.getSimpleName().intern());
        if (t == null) {
            t = sRetrofit.create(clzss);
            sHashMap.put(clzss.getSimpleName().intern(), t);
        }
        return t;
    }
}
