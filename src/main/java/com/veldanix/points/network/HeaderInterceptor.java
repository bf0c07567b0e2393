/*
 * Adds fixed client headers and a bearer token to each request that passes through this
 * interceptor. The token is read from the account manager on every call, so a token stored with
 * saveToken applies to the next request without rebuilding the client.
 */
package com.veldanix.points.network;

import com.veldanix.meten.app.Meten;
import com.veldanix.meten.util.system.SystemInfoUtils;
import com.veldanix.points.PointsAccountManger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {

    public HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Builder.header replaces any existing value of the same name instead of adding a second
        // header.
        Request build = builder
                .header("Authorization", getAuthorization())
                .header("X-RouteKey-Version", "1")
                .header("ClientType", "101")
                .header("ClientVersion", "Ver 1.7.2")
                .header("User-Agent",
                        SystemInfoUtils.getUserAgent(Meten.getApplicationContext()))
                .build();

        return chain.proceed(build);
    }

    private String getAuthorization() {
        return "Bearer " + PointsAccountManger.getToken();
    }
}
