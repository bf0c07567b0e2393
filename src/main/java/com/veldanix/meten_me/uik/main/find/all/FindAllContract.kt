/*
 * Pairs the screen with its presenter: the view calls get(), and the presenter answers with
 * getSucceed levels or a getFailure message.
 */
package com.veldanix.meten_me.uik.main.find.all

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.GuideLevel

interface FindAllContract {

    interface Presenter : BasePresenter {
        fun get()
    }

    interface View : BaseView<Presenter> {
        fun getSucceed(result: List<GuideLevel>)
        fun getFailure(msg: String)
    }
}
