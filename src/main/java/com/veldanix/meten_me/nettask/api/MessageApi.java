/*
 * Declares Retrofit endpoints for paging the message list, marking messages read and recording an
 * admission letter. Each map argument is serialized as the request body by the service's
 * converter.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.message.MessageGrounp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageApi {
    @POST("/api/Message/GetMsgList")
    Observable<BaseRespond<MessageGrounp>> get(@Body Map<String, Integer> pageNum);

    /**
     * This POST is sent with no body.
     */
    @POST("/api/Message/SetMsgReadStatus")
    Observable<BaseRespond<Object>> resetMsgState();
    @POST("api/Message/AddAdmissionLetter")
    Observable<BaseRespond<Object>>letterMark();
}
