/*
 * Pairs a presenter's single get request with view callbacks that receive either the tool list or
 * an error message.
 */
package com.veldanix.points.ui.tools.exchange

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.PointsTool

interface ToolsExchangeContract {
    interface Presenter: BasePresenter {
        fun get()
    }

    interface View: BaseView<Presenter> {
        fun getSucceed(result:List<PointsTool>)
        fun getFailure(msg:String)
    }
}
