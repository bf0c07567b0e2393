/*
 * Defines how the punch-in guide screen and its presenter talk: the presenter loads punch records
 * or submits a punch, and reports each outcome back through one success and one failure callback.
 */
package com.veldanix.meten_me.uik.main.guide

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.punch.PuchCardResult
import com.veldanix.meten_me.model.entity.punch.PunchCardInfo

interface PointGuideContract {
    interface View : BaseView<Presenter>{
        fun getSucceed(num:Int,result:List<PunchCardInfo.Bean>)
        fun getFailure(msg:String)
        fun punchSucceed(result:PuchCardResult)
        fun punchFailure(msg:String)
    }
    interface Presenter : BasePresenter {
        fun get()
        fun punch()
    }
}
