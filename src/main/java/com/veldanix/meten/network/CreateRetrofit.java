/*
 * Builds Retrofit instances that share one HTTP setup. Each has 30-second read and connect
 * timeouts, the caller's interceptor followed by a logging interceptor that writes to logcat, a
 * Gson JSON converter, and an RxJava 2 adapter so that service methods can return Observables.
 * create uses Gson's default field naming. create2 uses a Gson that maps each Java field name to
 * upper camel case. Each call builds its own OkHttpClient.
 */
package com.veldanix.meten.network;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CreateRetrofit {

    /**
     * Both timeouts count seconds, because the builder calls pass TimeUnit.SECONDS.
     */
    public static final long READ_TIME_OUT = 30;
    public static final long CONNECT_TIME_OUT = 30;

    /**
     * 创建单个 Retrofit 实例
     * @return  Retrofit
     */
    public static Retrofit create(String baseUrl, Interceptor interceptor) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                new HttpLogger());

        // BASIC level logs only request lines and response status lines to logcat under the
        // tag "http".
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient();
        // Application interceptors run in the order they are added, so the supplied interceptor
        // can rewrite the request before the logger sees it.
        OkHttpClient.Builder builder = okHttpClient.newBuilder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(logging);

        // Retrofit rejects a base URL whose path does not end in a slash, so baseUrl must parse as
        // an HTTP URL shaped that way.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.d("http", message);
        }
    }


    public static Retrofit create2(String baseUrl, Interceptor interceptor) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                new HttpLogger());

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient.Builder builder = okHttpClient.newBuilder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(logging);
        Gson gson = new GsonBuilder()
                .setFieldNamingStrategy(new FieldNamingStrategy() {
                    @Override
                    public String translateName(Field f) {
                        // UPPER_CAMEL_CASE turns a field such as userName into the JSON key
                        // UserName, both when reading and when writing.
                        return FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(f);
                    }
                })
                .setPrettyPrinting()
                .create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
