/*
 * Declares Retrofit endpoints for the monthly evaluation: fetch the questionnaire, query teacher
 * details, submit answers as a MonthQestionDto, page through past results and open one result.
 * History paging and detail lookup take their arguments as map bodies.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.evaluate.ClassifyMonthRecord;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.evaluate.Questionnaire;
import com.veldanix.meten_me.nettask.dto.MonthQestionDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MonthEvaluateApi {
    @GET("/api/Rate/GetQuestionaireData")
    Observable<BaseRespond<Questionnaire>> questionnarire();

    @POST("/Api/Rate/QueryGradePushDetail")
    Observable<BaseRespond<List<MonthTeacher>>> QueryTeachInfoDetail();

    /**
     * The path is relative, so it resolves against the base URL's path instead of the host root.
     */
    @POST("api/Rate/SaveQuestionaireData")
    Observable<BaseRespond<Object>> commit(@Body MonthQestionDto monthQestionDto);

    @POST("/api/Rate/QueryQuestionaireResultList")
    Observable<BaseRespond<List<ClassifyMonthRecord>>> getHistory(@Body Map<String, Integer> pageNum);

    /**
     * Returns the same Questionnaire type as questionnarire, so one model serves both the fetched
     * form and a stored result.
     */
    @POST("/api/Rate/QueryQuestionaireResultDetail")
    Observable<BaseRespond<Questionnaire>> getDetails(@Body Map<String, Integer> id);
}
