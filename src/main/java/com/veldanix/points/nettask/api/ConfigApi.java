/*
 * Retrofit interface with two GETs that take no parameters: one wraps an Integer in BaseRespond2
 * and the other a ChainAddress. Each Observable sends its request only on subscription.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.ChainAddress;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ConfigApi {

    /**
     * 获取每天签到可获得积分
     *
     * @return
     */
    @GET("/api/Config/GetConfigSignGoldNum")
    Observable<BaseRespond2<Integer>> getConfigCoinNum();

    /**
     * @return 获取国内地址信息
     */
    @GET("/api/Config/GetChinaAddress")
    Observable<BaseRespond2<ChainAddress>> getCity();
}
