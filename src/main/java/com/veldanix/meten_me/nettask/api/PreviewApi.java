/*
 * Declares a single Retrofit endpoint that posts a map body and emits the preview study summary
 * wrapped in BaseRespond.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.course.PreviewSummary;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PreviewApi {
    @POST("/api/Study/GetPreviewStudySummary")
    Observable<BaseRespond<PreviewSummary>> getPreviewSummary(@Body Map<String, Object> map);
}
