/*
 * Declares the Retrofit endpoints behind the lesson screens: current tasks, review and preview
 * lessons, levels, the course home page, student tests and relaunching a test. Each method returns
 * an RxJava Observable that emits the server's BaseRespond wrapper. The service must therefore be
 * built with an RxJava 2 call adapter, and no request is sent until something subscribes.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.course.CourseGrounp;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.course.RedoTest;
import com.veldanix.meten_me.model.entity.course.TaskItemGroup;
import com.veldanix.meten_me.nettask.dto.b.TestLessonItem;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LessonApi{
    /**
     * The query string carries taskType, page_size and page_index. Callers pass the page size
     * before the page index here, which is the reverse of the order in getTest.
     */
    @GET("/api/List/GetMyTaskList")
    Observable<BaseRespond<TaskItemGroup>> getCurrentTask(@Query("taskType") int taskType,
                                                          @Query("page_size") int pageSize,
                                                          @Query("page_index") int pageIndex);

    @GET("/api/List/GetReviewList")
    Observable<BaseRespond<List<Lesson>>> getReviewLessons(@Query("levelId") int levelId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * slash-prefixed paths start at the host root.
     */
    @GET("api/List/GetPreviewList")
    Observable<BaseRespond<List<Lesson>>> getPreviewLesssons(@Query("levelId") int levelId);

    @GET("/api/List/GetUserLevel")
    Observable<BaseRespond<List<Level>>> getPreviewLevels();

    @GET("api/Course/GetCourseHomePage")
    Observable<BaseRespond<List<CourseGrounp>>> getMainCourses();

    @GET("/api/Study/GetStudentTest")
    Observable<BaseRespond<List<TestLessonItem>>> getTest(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    /**
     * The map is serialized as the request body by the service's converter.
     */
    @POST("/api/Study/LaunchTest")
    Observable<BaseRespond<RedoTest>> redoTest(@Body Map<String, Integer> map);
}
