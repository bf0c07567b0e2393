/*
 * Declares Retrofit endpoints for course booking: submitting a booking, listing booked courses,
 * and loading filter options (selectivity types, branches, levels, dates) and course bags. Each
 * method returns an RxJava Observable of the server's BaseRespond wrapper, and Retrofit sends the
 * request when that Observable is subscribed.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.CourseBags;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.model.entity.book.BookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;
import com.veldanix.meten_me.nettask.dto.BookDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BookIndexApi {
    @POST("/api/BookCourse/BookingCourse") Observable<BaseRespond<String>> bookCourse(@Body BookDto params);

    /**
     * Paged form: pageIndex and pageSize become query parameters and each map entry is appended as
     * a further one, so pageIndex 1, pageSize 10 and a map of type to 2 yields
     * pageIndex=1&pageSize=10&type=2. Retrofit rejects null keys or values in a QueryMap.
     */
    @GET("/api/BookCourse/GetBookingList")
    Observable<BaseRespond<List<BookCourse>>> getBookCourse(@Query("pageIndex") int pageIndex,
        @Query("pageSize") int pageSize, @QueryMap Map<String, Object> params);

    /**
     * Same path without explicit paging arguments, so any paging must be supplied through the map.
     */
    @GET("/api/BookCourse/GetBookingList") Observable<BaseRespond<List<BookCourse>>> getBookCourse(
        @QueryMap Map<String, Object> params);

    @GET("/api/BookCourse/GetCourseSelectivityTypes") Observable<BaseRespond<List<CourseType>>> getBookTypes();

    @GET("/api/BookCourse/GetBookBranches") Observable<BaseRespond<List<Branch>>> getBranches();

    /**
     * The int becomes the courseLineType query parameter.
     */
    @GET("/api/BookCourse/GetBookLevels") Observable<BaseRespond<List<CourseLevel>>> getBookLevels(
        @Query("courseLineType") int type);

    @GET("/api/BookCourse/GetBookDate") Observable<BaseRespond<List<BookData>>> getBookData();

    /**
     * Sent as a POST, with the map serialized as the request body by the converter Retrofit is
     * configured with.
     */
    @POST("/api/BookCourse/GetOeCourseList") Observable<BaseRespond<CourseBags>> getCourseBag(
        @Body Map<String, Object> params);
}
