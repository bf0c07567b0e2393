/*
 * Holds the module's single Retrofit instance and caches API proxies by the interface's simple
 * name. init must be called before get, because get calls sRetrofit.create on the stored instance.
 */
package com.veldanix.points.network;

import com.veldanix.meten.network.CreateRetrofit;

import java.util.WeakHashMap;

import retrofit2.Retrofit;

public class GetPointsRetrofit {

    private static Retrofit sRetrofit;

    private static WeakHashMap sHashMap = new WeakHashMap();

    public static void init(String baseUrl) {
        sRetrofit = CreateRetrofit.create2(baseUrl, new HeaderInterceptor());
    }

    public static Retrofit getRetrofit() {
        return sRetrofit;
    }

    /**
     * Returns the cached proxy for clazz, or creates and stores one. Repeated calls for the same
     * interface reuse that proxy while the weak entry is held.
     */
    public static <T> T get(Class<T> clazz) {
        T service = (T) sHashMap.get(clazz.getSimpleName().intern());
        if (service == null) {
            service = sRetrofit.create(clazz);
            sHashMap.put(clazz.getSimpleName().intern(), service);
        }
        return service;
    }

}
