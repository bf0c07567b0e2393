/*
 * Pairs the message list's view and presenter: the view calls refresh or loadMore, and each
 * request answers with one success or failure callback.
 */
package com.veldanix.points.ui.message.f

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.PointsMsg

const val PAGE_SIZE = 30

interface DyMessageContract {

    interface Presenter:BasePresenter{
        fun refresh()
        fun loadMore()
    }

    interface View:BaseView<Presenter>{
        fun refreshSucceed(result:List<PointsMsg>)
        fun refreshFailure(msg:String)
        fun loadMoreSucceed(result:List<PointsMsg>)
        fun loadMoreFailure(msg:String)
    }
}
