/*
 * Declares Retrofit endpoints for props: listing owned and available props, the new-student reward
 * message, using and exchanging a prop, and querying the active double-silver and early-booking
 * cards. Each method returns an RxJava Observable wrapping a BaseRespond2, so callers must check
 * the wrapper before reading its data.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.PointsTool;
import com.veldanix.points.entity.RewardMsg;
import com.veldanix.points.entity.SliverDoubleCard;
import com.veldanix.points.nettask.dto.DataMsg;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * 商品接口
 */
public interface ToolApi {

    @GET("/api/Prop/GetUserProps")
    Observable<BaseRespond2<List<PointsTool>>> getMyTools();

    @GET("/api/Prop/GetProps")
    Observable<BaseRespond2<List<PointsTool>>> getTools();

    @GET("/api/User/GetNewStudentRewardMsg")
    Observable<BaseRespond2<RewardMsg>> getRewardMsg();

    @PUT("/api/Prop/UsedProp/")
    Observable<BaseRespond2<DataMsg>> use(@Body Map<String, Object> params);


    @POST("/api/Prop/ExchangeProp")
    Observable<BaseRespond2> exchange(@Body Map<String, Integer> params);

    /**
     * Shares its path with querySliverDoubleCard; this method decodes the data as an Integer, the
     * other as a SliverDoubleCard.
     */
    @GET("/api/Prop/GetUseingDoubleSilverCard")
    Observable<BaseRespond2<Integer>> queryToolsNum();

    @GET("/api/Prop/GetUseingAheadBookingCard")
    Observable<BaseRespond2<Integer>> queryBookCard();

    //双倍银币卡
    @GET("/api/Prop/GetUseingDoubleSilverCard")
    Observable<BaseRespond2<SliverDoubleCard>> querySliverDoubleCard();


}
