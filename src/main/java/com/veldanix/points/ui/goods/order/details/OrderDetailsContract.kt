/*
 * Defines the MVP pair for the order details screen: the presenter loads an order and submits it
 * for payment, and the view gets load, submit and payment outcomes through separate success and
 * failure callbacks.
 */
package com.veldanix.points.ui.goods.order.details

import android.app.Activity
import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.goods.CreateOrder
import com.veldanix.points.entity.goods.OrderDetails

interface OrderDetailsContract {
    interface Presenter : BasePresenter {
        fun submit(orderId: Int, payMethod: Int)
        fun get(orderId: Int)
    }

    interface View : BaseView<Presenter> {
        /**
         * Nullable, and the presenter passes it to both payment SDKs.
         */
        val myActivity: Activity?
        fun getSucceed(orderDetails: OrderDetails)
        fun getFailure(message: String)
        fun submitSucceed(createOrder: CreateOrder)
        fun submitFailure(code:Int,msg: String)
        fun paySucceed()
        fun payFailure(msg: String)
    }
}
