/*
 * Declares Retrofit endpoints for video exercises: loading the questions, saving answers, fetching
 * the summary report, recording a watched video and checking whether there is progress to
 * continue. Several paths have two forms, one returning an Observable of a typed BaseRespond and
 * one returning a raw Call of ResponseBody that the caller runs and parses.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.course.exercise.Answer;
import com.veldanix.meten_me.model.entity.course.exercise.Exercise;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.nettask.dto.CommitAnswerParams;
import com.veldanix.meten_me.nettask.dto.ExerciseParams;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExerciseApi {
    @POST("/api/Study/InitVideoExercise") Observable<BaseRespond<List<Exercise>>> getExercise(@Body
        ExerciseParams params);

    /**
     * Raw form of getExercise on the same path; it runs only on execute or enqueue, and the caller
     * must close the ResponseBody.
     */
    @POST("/api/Study/InitVideoExercise") Call<ResponseBody> getExercise2(@Body ExerciseParams params);

    /**
     * Uses a separate SaveExerciseAnswerTT path, returning a raw body like saveAnswer2.
     */
    @POST("/api/Study/SaveExerciseAnswerTT") Call<ResponseBody> saveAnswerT(@Body CommitAnswerParams params);

    @POST("/api/Study/SaveExerciseAnswer") Observable<BaseRespond<Answer>> saveAnswer(@Body
        CommitAnswerParams params);

    /**
     * Posts the same CommitAnswerParams to the same path as saveAnswer, but leaves the parsing of
     * the response to the caller.
     */
    @POST("/api/Study/SaveExerciseAnswer") Call<ResponseBody> saveAnswer2(@Body CommitAnswerParams params);

    @POST("/api/Study/GetVideoTestSummary") Observable<BaseRespond<ExerciseReport>> getReport(@Body
        Map<String, Integer> params);

    @POST("/api/Study/AddPreviewVideoStudy") Observable<BaseRespond<Boolean>> saveVideoRecord(@Body
        SaveVideoParams params);

    /**
     * Typed form that parses the response into BaseRespond of Boolean; checkContinue below returns
     * the unparsed body of the same request.
     */
    @POST("/api/Study/IsExistenceContinue") Observable<BaseRespond<Boolean>> checkContinue2(@Body
        Map<String, Integer> params);
    @POST("/api/Study/IsExistenceContinue") Call<ResponseBody> checkContinue(@Body Map<String, Integer> params);
}
