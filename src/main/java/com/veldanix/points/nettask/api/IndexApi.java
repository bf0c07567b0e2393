/*
 * Retrofit interface that lists silver coins waiting to be claimed and claims one by id through a
 * PUT.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.MyCoin;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * gainCoin uses the same ChargeReward/{id} path as RewardApi.get and get2.
 */
public interface IndexApi {
    /**
     * 获取可领取银币列表
     *
     * @return 银币列表
     */
    @GET("/api/User/GetWaitChargeSilvers")
    Observable<BaseRespond2<List<MyCoin>>> getMySliverCoins();

    /**
     * 领取银币
     */
    @PUT("/api/User/ChargeReward/{id}")
    Observable<BaseRespond2<Object>> gainCoin(@Path("id") int id);
}
