/*
 * Declares Retrofit endpoints for open courses: loading guide levels, setting the user's level,
 * listing waiting and finished online courses, and fetching course details and lists. Each method
 * returns an Observable of a BaseRespond that Retrofit sends on subscription.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.FindBookCourse;
import com.veldanix.meten_me.model.entity.FindCourse;
import com.veldanix.meten_me.model.entity.GuideLevel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FindApi {

    @GET("/api/OpenStudent/GuideLevel") Observable<BaseRespond<List<GuideLevel>>> getGuideLevels();

    /**
     * The level is sent as a query parameter on a GET, and the Object payload means the response
     * data is not mapped to a specific type.
     */
    @GET("/api/OpenStudent/SetUserLevel") Observable<BaseRespond<Object>> pickLevel(@Query("level") int level);

    @GET("/api/OpenStudent/GetWaitingList") Observable<BaseRespond<List<FindCourse>>> getWaiting();

    @GET("/api/OpenStudent/GetHistoryOnlineCourseInfo") Observable<BaseRespond<List<FindCourse>>> getFinish();

    /**
     * The int is sent under the query name arrangeCourseId.
     */
    @GET("/api/OpenStudent/GetOeCourseDetail") Observable<BaseRespond<FindBookCourse>> getDetails(@Query(
        "arrangeCourseId") int id);

    /**
     * A POST whose map becomes the body, unlike the GET calls around it.
     */
    @POST("/api/OpenStudent/GetOeCourseList") Observable<BaseRespond<List<FindBookCourse>>> getCourses(@Body
        Map<String, Object> params);
}
