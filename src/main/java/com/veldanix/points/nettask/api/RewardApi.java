/*
 * Retrofit interface for rewards: posting a RewardParams trigger, claiming a pending reward by id,
 * and signing in, which returns an Integer.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.Reward;
import com.veldanix.points.nettask.dto.RewardParams;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RewardApi {


    /**
     * @return 答题奖励
     */
    @POST("/api/Trigger/TriggerEvent")
    Observable<BaseRespond2<Reward>> rewad2(@Body RewardParams body);

    /**
     * 获取等待领取的奖励
     */
    @PUT("/api/User/ChargeReward/{id}")
    Call<BaseRespond2> get(@Path("id") int arrangecourseId);

    /**
     * The same PUT as get, returned as an Observable instead of a Call; the int is named
     * arrangecourseId but fills {id}.
     */
    @PUT("/api/User/ChargeReward/{id}")
    Observable<BaseRespond2> get2(@Path("id") int arrangecourseId);

    /**
     * 签到
     */
    @PUT("/api/User/SignIn")
    Observable<BaseRespond2<Integer>> sign2();
}
