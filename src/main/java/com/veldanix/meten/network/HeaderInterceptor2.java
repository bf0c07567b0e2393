/*
 * OkHttp interceptor that puts on each outgoing request an auth token from the supplied
 * GetHttpHeadToken, fixed routing and client headers, and a User-Agent built from the application
 * context, then passes the request down the chain.
 */
package com.veldanix.meten.network;

import com.veldanix.meten.app.Meten;
import com.veldanix.meten.util.system.SystemInfoUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor2 implements Interceptor {

    private GetHttpHeadToken mGetHttpHeadToken;

    public HeaderInterceptor2(GetHttpHeadToken getHttpHeadToken) {
        this.mGetHttpHeadToken = getHttpHeadToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any header of the same name rather than adding a second one, and the
        // token is fetched again for every request.
        Request request = chain.request()
                .newBuilder()
                .header("auth", mGetHttpHeadToken.getToken())
                .header("X-RouteKey-Version", "1")
                .header("ClientType", "101")
                .header("ClientVersion", "Ver 1.7.2")
                .header("User-Agent", SystemInfoUtils.getUserAgent(Meten.getApplicationContext()))
                .build();
        Response proceed = chain.proceed(request);
        return proceed;
    }
}
