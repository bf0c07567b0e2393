/*
 * Declares Retrofit endpoints for course ratings: submitting a comment, listing unrated and
 * already rated courses, and fetching a rating's details and the available grade tags. Every call
 * is a POST returning an Observable of BaseRespond, and the list and detail queries take their
 * arguments as map bodies.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.model.entity.CommentDetails;
import com.veldanix.meten_me.model.entity.CommentStar;
import com.veldanix.meten_me.nettask.dto.CommentDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommentCourseApi {
    /**
     * BaseRespond is used without a type argument, so the response payload reaches callers
     * untyped.
     */
    @POST("/api/Rate/CourseComment") Observable<BaseRespond> courseComment(@Body CommentDto params);

    @POST("/api/Rate/GetUnRatedCourseList") Observable<BaseRespond<List<ClassifyBCourse>>> getWaitingCourse(
        @Body Map<String, Integer> params);

    @POST("/api/Rate/GetHistoryCourseList") Observable<BaseRespond<List<ClassifyBCourse>>> getHistoryCourse(
        @Body Map<String, Object> params);

    @POST("/api/Rate/GetStudentCourseRateDetail") Observable<BaseRespond<CommentDetails>> getCommentDetails(
        @Body Map<String, Integer> params);

    /**
     * Posted with no body at all.
     */
    @POST("/api/Rate/GetStudentGradeTags") Observable<BaseRespond<List<CommentStar>>> getCommentStarDetails();
}
