package com.veldanix.meten_me.config;

import android.content.Context;

import com.veldanix.meten.config.ApiHost;
import com.veldanix.meten.config.IHttpUrl;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.HeaderInterceptor2;
import com.veldanix.meten_me.nettask.GetHttpHeadTokenImp;

/**
 * Sets up the app's Retrofit instance: the API base (see {@link ApiHost}) with the token header.
 */
public class NetWorkInit {
    public static void init(Context context) {
        // The host is resolved once, here, and passed as the base for GetRetrofit.
        GetRetrofit.init(new HeaderInterceptor2(new GetHttpHeadTokenImp()), ApiHost.resolve(IHttpUrl.HOST_NAME));
    }
}
