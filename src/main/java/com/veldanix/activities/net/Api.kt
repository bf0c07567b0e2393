/*
 * Declares the activity endpoints as a Retrofit interface, each wrapping its payload in
 * BaseRespond2; the first two return a Call the caller runs itself, the rest return RxJava
 * Observables.
 */
package com.veldanix.activities.net

import com.veldanix.activities.modle.ShareStep
import com.veldanix.activities.modle.ShareTotalCoins

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface Api{
    @POST("/api/Activity/GetActivityList")
    fun getList(@Body params: Map<String,@JvmSuppressWildcards Any>):Call<BaseRespond2<ActivitiesDto>>

    @PUT("/api/Activity/SettingActivityStatus")
    fun updateReadState(@Body params:Map<String,Int?>):Call<BaseRespond2<Boolean>>

    @POST("/api/Activity/GetShareActivityList")
    fun getShareList(@Body params:Map<String,Int>):Observable<BaseRespond2<MyShareDto>>
    @GET("/api/Activity/GetShareConfig")
    fun getShareConfig():Observable<BaseRespond2<List<ShareStep>>>
    @GET("/api/Activity/GetShareCoins")
    fun getShareTotalCoin():Observable<BaseRespond2<ShareTotalCoins>>
    @GET("/api/Activity/GetBanner")
    fun getBanner():Observable<BaseRespond2<String>>
}
