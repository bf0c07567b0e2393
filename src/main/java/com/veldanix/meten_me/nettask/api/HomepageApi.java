/*
 * Declares Retrofit endpoints for the home page: sign-in state, banners, user rights, study
 * statistics, the task list, the VIP course home page and the home course feed. Most return an
 * Observable of a typed BaseRespond; getCourse returns a raw Call that the caller must run and
 * parse.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.model.entity.LearingTaskList;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomepageApi {
    /**
     * The body map only allows String values.
     */
    @POST("/api/Sign/GetUserSignIn")
    Observable<BaseRespond<Boolean>> getPunchStata(@Body Map<String, String> params);

    /**
     * A POST sent with no body, as is getStudyTime.
     */
    @POST("/api/list/GetActBannerList")
    Observable<BaseRespond<List<Banner>>> getBanner();

    /**
     * Same path as InitApi.getUserRights, so both interfaces hit one endpoint.
     */
    @GET("/api/user/GetUserRights")
    Observable<BaseRespond<List<Right>>> getUserRights();

    @POST("/api/user/GetStudyStat") Observable<BaseRespond<StudyStatus>> getStudyTime();

    @GET("/api/List/GetMyTask") Observable<BaseRespond<LearingTaskList>> getStudyTask();

    @GET("/api/Course/GetVipCourseHomePage") Observable<BaseRespond<VipLevelCourse>> getVipCourseHomepage(@Query(
        "LevelId") int levelId);

    /**
     * Returns an unparsed ResponseBody; nothing is sent until execute or enqueue, and the caller
     * must close the body.
     */
    @GET("/api/BookCourse/GetHomeDynamicData") Call<ResponseBody> getCourse();
}
