/*
 * Retrofit interface for study room calls: the week days open for booking, room use by date and
 * branch, paged orders, one order's details, and order creation. The four reads return RxJava
 * Observables, which send their request only when subscribed. create returns a Call, which runs
 * once through execute or enqueue and must be cloned to retry. Paths begin with a slash, so
 * Retrofit resolves them from the host root of its base URL.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.meten.entity.RoomBookData;
import com.veldanix.meten.entity.RoomInfo;
import com.veldanix.points.entity.RoomOrderDetails;
import com.veldanix.points.entity.RoomOrderRows;
import com.veldanix.points.entity.goods.CreateOrder;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * For example, getOrderDetails(42) requests /api/StudyRoom/GetStudyRoomOrderDetail/42.
 */
public interface ClassroomApi {


    /**
     * @return 教室预定时间
     */
    @GET("/api/StudyRoom/GetStudyRoomCanWeekDays")
    Observable<BaseRespond2<List<RoomBookData>>> getBookData();

    /**
     * @param date
     * @param branchId
     * @return 教室信息 List<RoomInfo>
     */
    @GET("/api/StudyRoom/GetStudyRoomUseInfos")
    Observable<BaseRespond2<List<RoomInfo>>> getRoom(@Query("Date") String date,
                                                     @Query("BranchId") int branchId);

    /**
     * @return 订单列表
     */
    @GET("/api/StudyRoom/SearchStudyRoomOrders")
    Observable<BaseRespond2<RoomOrderRows>> getOrders(@Query("PageIndex") int index,
                                                      @Query("PageSize") int size);

    /**
     * @param orderId
     * @return 订单详情
     */
    @GET("/api/StudyRoom/GetStudyRoomOrderDetail/{orderId}")
    Observable<BaseRespond2<RoomOrderDetails>> getOrderDetails(@Path("orderId") int orderId);

    /**
     * 订单创建
     *
     * @param createOrderBody
     * @return CreateOrder
     */
    @POST("/api/StudyRoom/CreateStudyRoomOrder")
    Call<BaseRespond2<CreateOrder>> create(@Body Map<String, Object> createOrderBody);

}
