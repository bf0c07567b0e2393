/*
 * Declares Retrofit POST endpoints for course bags: fetching a bag's topic, listing its arranged
 * courses, booking several topics and cancelling one. Each takes its arguments as a map body and
 * returns an Observable of BaseRespond.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.CourseBag;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CourseBagApi {
    @POST("/api/BookCourse/GetOeCourseTopic") Observable<BaseRespond<CourseBag>> getBag(@Body
        Map<String, Object> params);

    @POST("/api/BookCourse/GetOeArrangeCourseList")
    Observable<BaseRespond<List<BookCourse>>> getCourse(@Body Map<String, Object> params);

    /**
     * The untyped BaseRespond carries no mapped payload, which also holds for cancelBookBag.
     */
    @POST("/api/BookCourse/SubMultiOeTopic")
    Observable<BaseRespond> bookBag(@Body Map<String, Object> params);

    /**
     * The body map only allows Integer values, unlike the Object maps of the other calls here.
     */
    @POST("/api/BookCourse/UnSubOeTopic")
    Observable<BaseRespond> cancelBookBag(@Body Map<String, Integer> params);
}
