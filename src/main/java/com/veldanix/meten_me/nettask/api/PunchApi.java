/*
 * Declares Retrofit endpoints for daily sign-in: a month's calendar and ranking, signing in,
 * lessons booked on a date, study statistics, share images and recording a share. Month and date
 * are sent as plain strings in the query, so their format is whatever the caller builds.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.ShareImg;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.punch.CourseTimeTable;
import com.veldanix.meten_me.model.entity.punch.PuchCardResult;
import com.veldanix.meten_me.model.entity.punch.PunchCardInfo;
import com.veldanix.meten_me.model.entity.punch.PunchCardRank;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PunchApi {
    @GET("/api/Sign/GetSignCalendar")
    Observable<BaseRespond<PunchCardInfo>> getCalendar(@Query("month") String month);

    @GET("/api/Sign/GetSignRanking")
    Observable<BaseRespond<PunchCardRank>> getPunchCardRanks(@Query("month") String month);

    /**
     * The sign-in parameters go as a string-to-string map body.
     */
    @POST("/api/sign/UserSignIn")
    Observable<BaseRespond<PuchCardResult>> punchCard(@Body Map<String, String> params);

    @GET("/api/Sign/GetBookRecordByStudentDate")
    Observable<BaseRespond<List<CourseTimeTable>>> getBookRecord(@Query("date") String date);

    /**
     * This POST is sent with no body.
     */
    @POST("/api/user/GetStudyStat")
    Observable<BaseRespond<StudyStatus>> getStudyTime();

    @GET("/Api/File/GetShareImgListNew")
    Observable<BaseRespond<List<ShareImg>>> getShareImgs();

    /**
     * Records a share like PublicApi.recordShare does, but on the sign-in path with its own map
     * body.
     */
    @POST("/api/sign/SignInShare")
    Observable<BaseRespond>recordShare(@Body Map<String,Integer>params);
}
