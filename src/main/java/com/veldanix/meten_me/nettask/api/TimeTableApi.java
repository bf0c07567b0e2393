/*
 * Declares Retrofit endpoints for the timetable: paging the waiting list, leaving a queue,
 * counting unrated lessons and dropping a booked course.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.nettask.dto.CancelBookDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TimeTableApi {
    /**
     * The query names are pageIndex and pageSize, and the parameter named page fills pageIndex.
     */
    @GET("/api/BookCourse/GetWaitingList")
    Observable<BaseRespond<List<ClassifyBCourse>>> getWaittings(@Query("pageIndex") int page, @Query("pageSize") int pageSize);

    @POST("/api/BookCourse/CancelQueue")
    Observable<BaseRespond<String>> cancelQueue(@Body Map<String, Integer> body);

    @POST("/api/Rate/GetUnRatedCount")
    Observable<BaseRespond<Integer>> getUnCommentCount(@Body Map<String, Integer> body);

    /**
     * Cancellation details go as a CancelBookDto body rather than a map, and the server replies
     * with a string payload.
     */
    @POST("/api/BookCourse/DropsCourse")
    Observable<BaseRespond<String>> cancelBook(@Body CancelBookDto dto);
}
