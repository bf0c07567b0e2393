/*
 * Retrofit interface for the invite feature: the reward message, the step list, paged rewards,
 * reward totals, the help friend POST, a gift, paged commissions, their sum and share data. Each
 * method returns an Observable, so no request is sent until it is subscribed.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.invite.InviteAward;
import com.veldanix.points.entity.invite.InviteAwardMsg;
import com.veldanix.points.entity.invite.InviteFill;
import com.veldanix.points.entity.invite.InviteGift;
import com.veldanix.points.entity.invite.InviteShare;
import com.veldanix.points.entity.invite.InviteStep;
import com.veldanix.points.entity.invite.Percentage;
import com.veldanix.points.entity.invite.TotalInviteAward;
import com.veldanix.points.nettask.dto.PageDto;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getAwards takes its filters as a map serialized into the POST body, so its keys must match what
 * the server reads; helpFriend serializes an InviteFill the same way.
 */
public interface InviteApi {
    /**
     * 获取邀请好友奖励信息
     *
     * @return
     */
    @GET("/api/RR/InviteFriendRewardMeg")
    Observable<BaseRespond2<InviteAwardMsg>> getInviteRewardMsg();

    /**
     * 获取邀请好友步骤信息
     */
    @GET("/api/RR/GetUserBranchRRConfigStep")
    Observable<BaseRespond2<List<InviteStep>>> getSteps();

    /**
     * 获取邀请好友不同种类的奖励
     *
     * @param body
     * @return
     */
    @POST("/api/RR/GetRRMobileLogAccountTransaction")
    Observable<BaseRespond2<PageDto<InviteAward>>> getAwards(@Body Map<String, Object> body);

    /**
     * 获取邀请好友不同种类的奖励的总额
     *
     * @return
     */
    @GET("/api/RR/GetUserSumRRAccountTransactionResult")
    Observable<BaseRespond2<List<TotalInviteAward>>> getInviteAwardTotal();

    /**
     * 助力好友
     */
    @POST("/api/RR/RRLead")
    Observable<BaseRespond2<Object>> helpFriend(@Body InviteFill fill);

    /**
     * Fetches InviteGift data from RRApplicants with no parameters.
     */
    @GET("/api/RR/RRApplicants")
    Observable<BaseRespond2<InviteGift>> getGift();

    /***
     * 提成
     */
    @GET("/api/RR/GetInviteFriendCommission")
    Observable<BaseRespond2<PageDto<Percentage>>> getPercentage(@Query("PageIndex") int index,
                                                                @Query("PageSize") int size);

    /**
     * Returns the commission sum as a single Float, unlike the paged Percentage list above.
     */
    @GET("/api/RR/GetInviteFriendCommissionSum")
    Observable<BaseRespond2<Float>> getPercentageTotal();


    /**
     * Fetches InviteShare data from RRSharedUrl.
     */
    @GET("/api/RR/RRSharedUrl")
    Observable<BaseRespond2<InviteShare>> getShare();
}
