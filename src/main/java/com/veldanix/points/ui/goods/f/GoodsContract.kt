/*
 * Defines the paging contract between the goods list screen and its presenter: get loads the first
 * page and loadMore appends further pages of PAGE_SIZE items.
 */
package com.veldanix.points.ui.goods.f

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.goods.Goods

const val PAGE_SIZE = 30

interface GoodsContract {

    interface View : BaseView<Presenter> {
        fun getSucceed(result: MutableList<Goods>)

        fun getFailure(msg: String)

        fun loadMoreSucceed(result: List<Goods>)

        fun loadMoreFailure(msg: String)
    }

    interface Presenter : BasePresenter {
        fun get()

        fun loadMore()
    }
}
