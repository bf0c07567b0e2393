/*
 * Pairs the recommendation screen's view and presenter: the presenter's get requests courses and
 * answers through getSucceed or geFailure.
 */
package com.veldanix.meten_me.uik.main.find.recommend

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.FindBookCourse

interface RecommendContract {


    interface View : BaseView<Presenter> {

        fun getSucceed(result: List<FindBookCourse>)

        fun geFailure(msg: String)
    }


    interface Presenter : BasePresenter {

        fun get()
    }
}
