/*
 * Declares Retrofit endpoints for word study: fetching the wrong words as a PackWord and
 * submitting a study result.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.word.LearnResult;
import com.veldanix.meten_me.model.entity.word.PackWord;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WordApi{
    @POST("/api/Study/GetECWongWords")
    Observable<BaseRespond<PackWord>> getErrorWords(@Body Map<String, Object> params);

    /**
     * The result is posted as a string-to-string map body, and the path names Base64 as its
     * encoding.
     */
    @POST("/api/Study/ECWordStudyAsBase64")
    Observable<BaseRespond<LearnResult>> commit(@Body Map<String, String> resultImg);
}
