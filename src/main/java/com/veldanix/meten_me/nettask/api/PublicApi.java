/*
 * Declares shared Retrofit endpoints for the learning plan, the capability report, marking a
 * push-message task as done and recording a report share.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.CapacityReport;
import com.veldanix.meten_me.model.entity.LearnPlan;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PublicApi{
    @GET("/api/Study/GetTestStudyPlan")
    Observable<BaseRespond<List<LearnPlan>>> getLearnPlan();

    /**
     * Returns a raw Call, so the request runs only when the caller executes or enqueues it, and
     * the body is not parsed.
     */
    @POST("/api/User/UserDoneJPushMsgTask")
    Call<ResponseBody> userDo(@Body Map<String, Integer> map);
    @GET("/api/List/GetCapabilityReport")
    Observable<BaseRespond<List<CapacityReport>>> get4CReport();
    /**
     * The raw BaseRespond type leaves the payload untyped. The path is relative to the base URL's
     * path.
     */
    @POST("api/ReportShare/ReportShare")
    Observable<BaseRespond>recordShare(@Body Map<String,Integer>map);
}
