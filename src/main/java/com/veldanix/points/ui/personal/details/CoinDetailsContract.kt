/*
 * Pairs a view that receives a month's coin detail records or an error message with a presenter
 * that loads them.
 */
package com.veldanix.points.ui.personal.details

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.CoinDetails

interface CoinDetailsContract {

    interface View : BaseView<Presenter> {
        fun getSucceed(result: List<CoinDetails>)
        fun getFailure(msg: String)
    }

    interface Presenter : BasePresenter {

        fun get(year: Int, month: Int)
    }
}
