/*
 * Pairs the share screen's view with its presenter: the presenter offers refresh and loadMore, and
 * the view gets either the first page's data (steps, coin totals and shares) or a failure message
 * for each.
 */
package com.veldanix.activities.ui.share

import com.veldanix.activities.modle.MyShare
import com.veldanix.activities.modle.ShareStep
import com.veldanix.activities.modle.ShareTotalCoins
import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView

const val PAGE_SIZE = 30

interface Contract {
    interface View : BaseView<Presenter> {
        fun refreshSucceed(steps: List<ShareStep>, coins: ShareTotalCoins, result: List<MyShare>)
        fun refreshFailure(msg: String)

        fun loadMoreSucceed(result: List<MyShare>)
        fun loadMoreFailure(msg: String)
    }

    interface Presenter : BasePresenter {
        fun refresh()
        fun loadMore()
    }
}
