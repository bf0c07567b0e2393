/*
 * Declares Retrofit endpoints for scheduled classes: learning progress, bookings for one day or a
 * date range, the timetable by course type and attendance updates. Dates travel as
 * caller-formatted strings, and every call returns an Observable of BaseRespond.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.hello.HelloCourse;
import com.veldanix.meten_me.model.entity.hello.HelloProgress;
import com.veldanix.meten_me.model.entity.hello.HelloSubject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HelloApi {
    @GET("/api/LightLuxury/GetStudentLearningProgress") Observable<BaseRespond<HelloProgress>> getProgress();

    /**
     * The day is passed through as given, so the caller decides the date format the server
     * receives.
     */
    @GET("/api/LightLuxury/GetBookRecordDataByStudentDate") Observable<BaseRespond<List<HelloCourse>>> getToday(
        @Query("dateTime") String day);

    /**
     * Both bounds are plain strings sent as beginTime and endTime and should use the same format
     * as getToday.
     */
    @GET("/api/LightLuxury/GetBookRecordData") Observable<BaseRespond<List<HelloCourse>>> getByDistance(@Query(
        "beginTime") String begin, @Query("endTime") String end);

    /**
     * pageSize=200 is written into the path itself, so every request asks for that page size and
     * callers cannot change it.
     */
    @GET("/api/LightLuxury/GetStudentCourseTypeBookRecords?pageSize=200")
    Observable<BaseRespond<List<HelloSubject>>> getTimeTable();

    /**
     * Updates attendance from the map body; the response data is an Integer.
     */
    @POST("/api/LightLuxury/UpdateBookRecordAttend") Observable<BaseRespond<Integer>> updateAttend(@Body
        Map<String, Object> attend);
}
