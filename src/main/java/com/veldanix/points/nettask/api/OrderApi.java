/*
 * Retrofit interface for goods orders: two calls that send a map body and return a CreateOrder,
 * plus one order's details by id.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.goods.CreateOrder;
import com.veldanix.points.entity.goods.OrderDetails;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OrderApi {

    @POST("/api/Order/SubmitOrder")
    Observable<BaseRespond2<CreateOrder>> submitOrder(@Body Map<String, Object> params);

    /**
     * Uses PUT, unlike the POST in submitOrder, yet returns the same CreateOrder type.
     */
    @PUT("/api/Order/CreateOrder")
    Observable<BaseRespond2<CreateOrder>> createOrder(@Body Map<String, Object> params);

    @GET("/api/Order/GetEntityOrderDetail/{id}")
    Observable<BaseRespond2<OrderDetails>> getOrderDetails(@Path("id") int id);

}
