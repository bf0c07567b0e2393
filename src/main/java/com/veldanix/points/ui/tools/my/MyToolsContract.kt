/*
 * Contract for the owned-tools screen: `Presenter.get()` loads the tools, and the View receives
 * either the list or a failure message.
 */
package com.veldanix.points.ui.tools.my

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.PointsTool

interface MyToolsContract {
    interface View : BaseView<Presenter> {
        fun getSucceed(result: List<PointsTool>)

        fun getFailure(msg: String)
    }

    interface Presenter : BasePresenter {
        fun get()
    }
}
