/*
 * Pairs the order list's presenter and view: the view asks for a refresh or the next page, and the
 * presenter reports each outcome as rows or an error message.
 */
package com.veldanix.points.ui.classroon.orderlist

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.RoomOrder

class Contract {

    interface Presenter : BasePresenter {
        fun refresh()
        fun loadMore()

    }

    interface View : BaseView<Presenter> {
        fun refreshSucceed(result: List<RoomOrder>)
        fun refreshFailure(msg: String)

        fun loadMoreSucceed(result: List<RoomOrder>)
        fun loadMoreFailure(msg: String)

    }
}
