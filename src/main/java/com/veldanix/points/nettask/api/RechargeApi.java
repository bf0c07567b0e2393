/*
 * Retrofit interface that reads the recharge configuration and creates a recharge order from a map
 * body. Both return a Call, which runs only once and must be cloned to retry.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.goods.CreateOrder;
import com.veldanix.points.entity.recharge.RechargeConfigCombine;
import com.veldanix.points.network.BaseRespond2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RechargeApi {


    /***
     * 获取充值信息,web
     */
    @GET("/api/Recharge/GetRechargeConfig")
    Call<BaseRespond2<RechargeConfigCombine>> getConfig();

    @POST("/api/Recharge/CreateRechargeOrder")
    Call<BaseRespond2<CreateOrder>> create2(@Body Map<String, Object> map);

}
