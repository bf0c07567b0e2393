/*
 * Declares the contract between the points index screen and its presenter. The View is typed to
 * its Presenter through BaseView<Presenter>. Presenter declares the requests, such as rewards, the
 * unfinished task count, invite info, silver coins and the double card check. The View declares
 * callbacks that take a result or a failure message.
 */
package com.veldanix.points.ui.index

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.GeneraMsg
import com.veldanix.points.entity.MyCoin
import com.veldanix.points.entity.MyCoins
import com.veldanix.points.entity.PointsLevel
import com.veldanix.points.entity.RewardMsg
import com.veldanix.points.entity.SliverDoubleCard
import com.veldanix.points.entity.TaskUnFinish
import com.veldanix.points.entity.invite.InviteAwardMsg

@Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
interface PointsIndexContract {

    interface View : BaseView<Presenter> {

        fun getInviteMsgSucceed(result: InviteAwardMsg)

        fun getInviteMsgFailure(msg: String)

        fun getGeneraMsgSucceed(msg: GeneraMsg)

        fun showSliverDoubleCard(value:SliverDoubleCard)

        fun getStudentRewardSucceed(result: RewardMsg)

        fun getStudentRewardFailure(msg: String)

        fun queryNumSucceed(result: TaskUnFinish)

        fun queryNumFailure(msg: String)

        /**
         * Takes no data, so the view is only told that a refresh ended, not whether it succeeded.
         */
        fun refreshFinish()
        /**
         * 获取我的银币列表
         */
        fun getMySliverCoinsSucceed(result: List<MyCoin>)
        /**
         * 获取我的银币列表失败
         */
        fun getMySliverCoinsFailure(msg: String)

        fun showMyCoins(userInfo: MyCoins)

        /**
         * Level progress comes as a separate Int next to the level entity, not read from inside
         * it.
         */
        fun showPointLevel(progress: Int, levelInfo: PointsLevel)

        fun initSucceed()

        fun initFailure(msg: String)

        /**
         * Lets the presenter send the user to login instead of showing a failure message.
         */
        fun navigationToLogin()

        fun  checkSliverDoubleCardFailure(msg:String)

    }

    interface Presenter : BasePresenter {
        fun getStudentRewardMsg()

        fun getGeneraMsg()

        fun queryNumMsg()

        fun refresh()

        fun getInviteMsg()

        fun getMySliverCoins()

        fun checkSliverDoubleCard()
        fun init()
    }

}
