/*
 * Declares the presenter and view pair for the paged activity list. Each presenter action, refresh
 * or loadMore, has a matching succeed and failure callback on the view.
 */
package com.veldanix.activities.ui.index

import com.veldanix.activities.modle.Activities
import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView

const val PAGE_SIZE = 30

interface Contract {
    interface Presenter : BasePresenter {
        fun refresh()

        fun loadMore()
    }

    interface View : BaseView<Presenter> {
        fun refreshFailure(ms: String)

        fun loadMoreFailure(msg: String)

        fun refreshSucceed(result: List<Activities>)

        fun loadMoreSucceed(result: List<Activities>)
    }
}
