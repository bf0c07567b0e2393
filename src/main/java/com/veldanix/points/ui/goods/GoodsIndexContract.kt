/*
 * Pairs the goods index screen with its presenter: get starts a load, and the view receives
 * banners with categories or a failure message.
 */
package com.veldanix.points.ui.goods

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.goods.Banner
import com.veldanix.points.entity.goods.Category

interface GoodsIndexContract {
    interface Presenter : BasePresenter {
        fun get()
    }

    interface View : BaseView<Presenter> {
        fun getSucceed(banners: List<Banner>, category: List<Category>)
        fun getFailure(msg: String)
    }
}
