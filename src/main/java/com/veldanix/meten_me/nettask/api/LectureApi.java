/*
 * Declares Retrofit endpoints for the lecture hall: the top menu tabs, video groups by config id,
 * video details, watch records and likes. Each returns an Observable of BaseRespond that Retrofit
 * sends on subscription.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.lecture.Lecture;
import com.veldanix.meten_me.model.entity.lecture.LectureGroup;
import com.veldanix.meten_me.model.entity.lecture.LectureTab;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LectureApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path; with a
     * base whose path is /v1/, this becomes /v1/api/..., while a path starting with a slash, like
     * getDetails, resolves from the host root.
     */
    @GET("api/MTLectureHall/GetMTLectureHallTopMenu") Observable<BaseRespond<List<LectureTab>>> getTabs();

    /**
     * Also relative, with the same resolution as getTabs.
     */
    @GET("api/MTLectureHall/GetVideoList") Observable<BaseRespond<List<LectureGroup>>> getListById(@Query(
        "baseConfigId") int id);

    @GET("/api/MTLectureHall/GetVideoDetail") Observable<BaseRespond<Lecture>> getDetails(@Query("videoId") int id,
        @Query("sourceType") int type);

    /**
     * Reuses SaveVideoParams, the same body type ExerciseApi.saveVideoRecord sends.
     */
    @POST("/api/MTLectureHall/WatchVideo") Observable<BaseRespond<Boolean>> saveRecord(@Body SaveVideoParams params);

    @POST("/api/MTLectureHall/LikeVideo") Observable<BaseRespond<Boolean>> like(@Body Map<String, Integer> params);

    /**
     * Takes the same Integer map shape as like, so one map can serve both calls.
     */
    @POST("/api/MTLectureHall/UnLikeVideo") Observable<BaseRespond<Boolean>> unLike(@Body Map<String, Integer> params);
}
