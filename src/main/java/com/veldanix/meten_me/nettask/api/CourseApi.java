/*
 * Declares Retrofit endpoints for course content: lesson and VIP lesson details, the document type
 * list, lesson data packages and exercise initialization. Most methods return an Observable of a
 * typed BaseRespond, while initTest2 hits the same initialization path but returns a raw Retrofit
 * Call.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.course.ELibData;
import com.veldanix.meten_me.model.entity.course.ELibLevel;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.nettask.params.InitTestParams;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CourseApi {
    /**
     * levelId and lessonId are sent as query parameters of those exact names.
     */
    @GET("/api/Course/GetCourseDetail") Observable<BaseRespond<Lesson>> getCourseDetails(@Query(
        "levelId") int levelId, @Query("lessonId") int lessonId);

    @GET("/api/Course/GetVipCourseDetail") Observable<BaseRespond<VipLesson>> getVipCourseDetails(@Query(
        "levelId") int levelId, @Query("lessonId") int lessonId);

    @GET("/api/Course/GetDocTypeList") Observable<BaseRespond<List<ELibLevel>>> getElibLevel();

    /**
     * The query names here are capitalized, LessonId and DocType, and the server sees them exactly
     * as written.
     */
    @GET("/api/Course/GetLessonDataPackage") Observable<BaseRespond<List<ELibData>>> getElibData(@Query(
        "LessonId") int lessonId, @Query("DocType") int docType);

    @POST("/api/Study/InitExercise") Observable<BaseRespond<InitTestDto>> initTest(@Body InitTestParams params);

    /**
     * Same endpoint as initTest but returns a Call of the raw ResponseBody, so nothing is sent
     * until execute or enqueue is called and the caller must parse the body and close it.
     */
    @POST("/api/Study/InitExercise") Call<ResponseBody> initTest2(@Body InitTestParams params);
}
