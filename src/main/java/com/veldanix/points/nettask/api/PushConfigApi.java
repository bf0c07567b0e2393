/*
 * Retrofit interface posting a map body to SetHwToken. It returns a Call, so the caller runs it
 * with execute or enqueue.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.network.BaseRespond2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushConfigApi {


    @POST("/api/Config/SetHwToken")
    Call<BaseRespond2<String>> pushHuaweiToken2(@Body Map<String, Object> map);
}
