/*
 * Declares Retrofit endpoints used at startup: the boot page ads, user rights, token refresh and
 * the pending questionnaire. Each returns an Observable of BaseRespond, sent when subscribed.
 */
package com.veldanix.meten_me.nettask.api;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten_me.model.entity.Ad;
import com.veldanix.meten_me.model.entity.Questionnaire;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.user.UserToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface InitApi {
    @POST("/api/list/GetBootPageList") Observable<BaseRespond<List<Ad>>> getAds();

    /**
     * Shares its path with HomepageApi.getUserRights.
     */
    @GET("/api/user/GetUserRights") Observable<BaseRespond<List<Right>>> getUserRights();

    /**
     * The refresh arguments travel as a map body, and the new token comes back as UserToken inside
     * BaseRespond.
     */
    @POST("/api/login/RefreshToken") Observable<BaseRespond<UserToken>> refreshToken(@Body
        Map<String, Object> params);

    /**
     * Posted without a body.
     */
    @POST("/api/User/GetUserJPushMsgTask") Observable<BaseRespond<Questionnaire>> getQuestionnaire();
}
