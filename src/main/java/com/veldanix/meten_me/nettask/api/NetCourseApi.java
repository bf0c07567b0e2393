/*
 * Declares Retrofit endpoints for online courses. The live and history lists each page through a
 * map body and emit a NetCoursePack. A course's ware groups are fetched by its id.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.NetCoursePack;
import com.veldanix.meten_me.model.entity.netcourse.WareGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetCourseApi {

    @POST("/api/OnlineCourse/GetPagedOnlineCourseInfo")
    Observable<BaseRespond<NetCoursePack>> getLivingCoruse(@Body Map<String, Integer> map);

    @POST("/api/OnlineCourse/GetPagedHistoryOnlineCourseInfo")
    Observable<BaseRespond<NetCoursePack>> getHistoryCourse(@Body Map<String, Integer> map);

    /**
     * Unlike the two list calls, this is a GET that puts courseId in the query string.
     */
    @GET("/api/OnlineCourse/GetCourseWareInfo")
    Observable<BaseRespond<List<WareGroup>>> getNetCourseWare(@Query("courseId") int courseId);
}
