/*
 * Declares Retrofit endpoints for the personal centre: delivery addresses, monthly coin
 * transaction logs, account info, token refresh, general messages and their push status, level-up
 * reminders and user level. Each returns an Observable of BaseRespond2 that callers unwrap after
 * checking its status.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.Address;
import com.veldanix.points.entity.CoinDetails;
import com.veldanix.points.entity.GeneraMsg;
import com.veldanix.points.entity.MyLevel;
import com.veldanix.points.entity.PointsLevel;
import com.veldanix.points.entity.PointsUserInfo;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 个人中心接口
 */
public interface UserApi {

    @GET("/api/User/GetUserDeliveryAddresses")
        //地址列表
    Observable<BaseRespond2<List<Address>>> getAddress();

    @PUT("/api/User/CreateOrUpdateUserDeliveryAddress")
        //增加、修改地址
    Observable<BaseRespond2<Address>> modifyOrCreate(@Body Address entity);

    /**
     * y and m go out as the query parameters Year and Month; GetCoinDetailsTaskImp passes its year
     * and month straight through.
     */
    @GET("/api/User/GetUserAccountTransactionLogs")
    Observable<BaseRespond2<List<CoinDetails>>> getCoinDetails(@Query(value = "Year") int y, @Query(value = "Month") int m);

    @GET("/api/User/GetUserAccount")
    Observable<BaseRespond2<PointsUserInfo>> getUserInfo();

    @GET("/api/User/RefreshToken")
    Observable<BaseRespond2<String>> refreshToken();


    @GET("/api/User/GeneralMsg")
    Observable<BaseRespond2<GeneraMsg>> getGeneraMsg();

    /**
     * msgId fills the {msgId} path segment; the response's data type is not declared, so only its
     * status is usable.
     */
    @POST("/api/User/UpdateMsgPushStatus/{msgId}")
    Observable<BaseRespond2> updateGeneraMsg(@Path("msgId") int msgId);

    //升级提醒
    @GET("/api/User/GetUpgradeRewardMsg")
    Observable<BaseRespond2<PointsLevel>> getLevelUpdate();

    @GET("/api/User/GetUserLevel")
    Observable<BaseRespond2<MyLevel>> getLevels();
}
