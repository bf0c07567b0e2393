/*
 * Declares Retrofit GET endpoints for a teacher's page: the teacher's profile and the courses
 * arranged for them. Both are keyed by teacherUserId in the query string.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.ClassifyACourse;
import com.veldanix.meten_me.model.entity.Teacher;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeacherApi {
    /**
     * Paging uses the camel-case names pageIndex and pageSize, unlike the snake-case page_index in
     * LessonApi. The caller's userId is sent alongside the teacher id.
     */
    @GET("/api/BookCourse/GetArrangeCourseByTeacher")
    Observable<BaseRespond<List<ClassifyACourse>>> getCourse(@Query("userId") int userId,
                                                             @Query("teacherUserId") int teacherUserId,
                                                             @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);


    @GET("/api/BookCourse/GetTeacherInfo")
    Observable<BaseRespond<Teacher>> getTeacherInfo(@Query("teacherUserId") int teacherUserId);

}
