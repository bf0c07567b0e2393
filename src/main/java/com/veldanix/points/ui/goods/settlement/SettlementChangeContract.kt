/*
 * Declares the presenter and view pair for the settlement screen. The presenter loads an address,
 * creates orders and starts WeChat or Alipay payment. The view gets each outcome through its
 * success and failure callbacks, and it supplies the Activity that the payment SDKs are given.
 */
package com.veldanix.points.ui.goods.settlement

import android.app.Activity

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.Address
import com.veldanix.points.entity.goods.CreateOrder
import com.veldanix.points.entity.goods.Goods

interface SettlementChangeContract {
    interface Presenter : BasePresenter{
        fun getAddress()
        fun createOrder(deliveryWay:Int,payWay: Int, value: Goods,addres:Int)
        fun wechatPay(params: String)
        fun aliPay(params: String)
    }

    interface View : BaseView<Presenter>{
        val myActivity: Activity?
        fun createOrderSucceed(result: CreateOrder)
        fun createOrderFailure(code:Int,result: String)
        fun showAddress(result:Address?)
        fun getAddressFailure(result: String)
        fun paySucceed()
        fun payFailure(msg: String)
    }
}
