/*
 * Pairs a ranking view with its presenter. The presenter fetches a first page or further pages,
 * and the view receives ranks plus an optional own rank, or a failure message.
 */
package com.veldanix.points.ui.rank.f

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.Rank

interface RankContract {
    interface View : BaseView<Presenter> {
        fun getSucceed(my: Rank?, result: List<Rank>)
        fun getFailure(msg: String)

        fun loadMoreSucceed(result: List<Rank>)
        fun loadMoreFailure(msg: String)
    }

    interface Presenter : BasePresenter {
        fun get()
        fun loadMore()
    }
}
