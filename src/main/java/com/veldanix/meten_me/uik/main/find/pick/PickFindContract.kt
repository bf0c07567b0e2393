/*
 * Pairs the pick screen's view and presenter: getLevels and pick each report back through a
 * matching success or failure callback on the view.
 */
package com.veldanix.meten_me.uik.main.find.pick

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.GuideLevel

interface PickFindContract {

    interface View: BaseView<Presenter> {
        fun getGuideLevelsSucceed(result: List<GuideLevel>)
        fun getGuideLevelsFailure(msg: String)

        fun pickSucceed()
        fun pickFailure(msg: String)
    }

    interface Presenter: BasePresenter {
        fun getLevels()

        fun pick(level: GuideLevel)
    }

}
