/*
 * Retrofit interface fetching paged messages filtered by an int type; getMsg(1, 1, 10) sends
 * MsgLogType=1&PageIndex=1&PageSize=10 as the query.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.PointsMsg;
import com.veldanix.points.nettask.dto.PageDto;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageApi {


    /**
     * @return 消息
     */
    @GET("/api/User/GetDynamicMsgs")
    Observable<BaseRespond2<PageDto<PointsMsg>>> getMsg(@Query("MsgLogType") int type,
                                                        @Query("PageIndex") int index,
                                                        @Query("PageSize") int size);
}
