/*
 * Retrofit interface with one GET call. Its int argument fills the {arrangecourseId} path segment,
 * and the reply is an untyped BaseRespond2.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BookCardApi {


    /**
     * @param arrangecourseId
     * @return 无返回
     */
    @GET("/api/Prop/BookrecordNotice/{arrangecourseId}")
    Observable<BaseRespond2> notice(@Path("arrangecourseId") int arrangecourseId);

}
