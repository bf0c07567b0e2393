/*
 * Declares the login-related Retrofit endpoints. login returns a raw Call whose body the caller
 * must read and parse itself. Product switching and SMS code requests emit parsed BaseRespond
 * Observables instead.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.user.UserToken;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {
    @POST("/api/login/userlogin")
    Call<ResponseBody> login(@Body Map<String, Object> map);

    @POST("/api/user/SwitchProduct")
    Observable<BaseRespond<UserToken>> changeProduct(@Body Map<String, Object> map);

    /**
     * Adds a fixed AppVersion header to this one request.
     */
    @Headers("AppVersion:91")
    @POST("/api/login/GetSMSValidCode")
    Observable<BaseRespond<String>> getAuthCode(@Body Map<String, Object> map);
}
