/*
 * Drives the order details screen: it loads an order, submits it for payment and hands the
 * returned payment data to the Alipay or WeChat SDK, reporting each stage to the view.
 * Construction binds itself to the view, registers the WeChat API and subscribes to EventBus, so
 * onDestroy must be called to unregister and drop the view. A successful submit calls
 * submitSucceed, then either paySucceed directly or an SDK launch. That launch ends in paySucceed
 * or payFailure, through an Rx observer for Alipay and a WechatPayEvent for WeChat.
 */
package com.veldanix.points.ui.goods.order.details

import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.goods.CreateOrder
import com.veldanix.points.entity.goods.OrderDetails
import com.veldanix.points.event.WechatPayEvent
import com.veldanix.points.nettask.imp.order.GetOrderDetailsImp
import com.veldanix.points.nettask.imp.order.SubmitOrderTaskImp
import com.veldanix.points.nettask.task.GetOrderDetails
import com.veldanix.points.nettask.task.SubmitOrderTask
import com.veldanix.points.ui.goods.order.details.OrderDetailsContract.Presenter
import com.veldanix.points.ui.goods.order.details.OrderDetailsContract.View
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class OrderDetailsPresenter(view: View) : Presenter {
    private var view: View? = view
    private val mIwxapi: IWXAPI
    /**
     * Non-null while a submit request is pending and cleared in both callbacks, so only one submit
     * runs at a time.
     */
    private var submitOrderTask: SubmitOrderTask? = null
    private val getDetailsTask: GetOrderDetails = GetOrderDetailsImp()
    init {
        view.setPresenter(this)
        mIwxapi = WXAPIFactory.createWXAPI(view.myActivity, "YOUR_WECHAT_APP_ID", true)
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID")
        EventBus.getDefault().register(this)
    }

    override fun get(orderId: Int) {
        getDetailsTask.get(orderId, object : OnResultListener<OrderDetails, NetworkError> {
            override fun onSuccess(result: OrderDetails) {
                view?.getSucceed(result)
            }
            override fun onFailure(failure: NetworkError) {
                // A failure with a null message reaches the view with an empty message.
                view?.getFailure(failure.message.orEmpty())
            }
        })
    }
    override fun submit(orderId: Int, payMethod: Int) {
        // A repeat call while a request is pending is dropped with no view callback.
        if (submitOrderTask != null) return
        val task = SubmitOrderTaskImp()
        submitOrderTask = task
        task.submit(orderId, payMethod, object : OnResultListener<CreateOrder, NetworkError> {
            override fun onSuccess(result: CreateOrder) {
                submitOrderTask = null
                view?.apply {
                    submitSucceed(result)
                    // If the server says payment is already complete, no SDK is launched.
                    // Otherwise Alipay data wins over WeChat data, and with neither the view gets
                    // payFailure.
                    if (result.isCompletedPaymentInd) {
                        paySucceed()
                    } else {
                        if (!TextUtils.isEmpty(result.alipayPaymentData)) aliPay(result.alipayPaymentData)
                        else if (!TextUtils.isEmpty(result.wechatPaymentData)) wechatPay(result.wechatPaymentData)
                        else payFailure("服务端未验证支付方式")
                    }
                }
            }

            override fun onFailure(failure: NetworkError) {
                submitOrderTask = null
                view?.submitFailure(failure.code,failure.message?:"")
            }
        })
    }

    fun wechatPay(wechatPayParams: String) {
        // Throws JSONException if the string is not a JSON object; missing keys become empty
        // strings through optString.
        val json = JSONObject(wechatPayParams)
        val req = PayReq()
        req.appId = json.optString("appid")//微信appid
        req.partnerId = json.optString("partnerid")//商户号
        req.prepayId = json.optString("prepayid")//预支付交易会话ID
        req.packageValue = json.optString("package")//扩展字段
        req.nonceStr = json.optString("noncestr")//随机字符串
        req.timeStamp = json.optString("timestamp")//时间戳
        req.sign = json.optString("sign")//签名
        mIwxapi.sendReq(req)
    }

    private var aliPayDisposable: Disposable? = null

    /**
     * Gets the WeChat payment outcome on the main thread, but only while registered, from
     * construction until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatPaySucceedEvent(event: WechatPayEvent) {
        if (event.isSucceed) view?.paySucceed()
        else view?.payFailure("微信支付失败")
    }

    fun aliPay(params: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on the io scheduler and its result
        // map is delivered on the main thread.
        Observable.just(params).map {
            val alipay = PayTask(view?.myActivity)
            return@map alipay.payV2(it, true)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Map<String, String>> {
                    override fun onNext(t: Map<String, String>) {
                        view?.apply {
                            // Both 9000 and 8000 count as success; any other or missing status
                            // gives payFailure.
                            when (t["resultStatus"]) {
                                "9000" -> paySucceed()
                                "8000" -> paySucceed()
                                "4000" -> payFailure("订单支付失败")
                                "5000" -> payFailure("重复请求")
                                "6001" -> payFailure("中途取消支付")
                                "6002" -> payFailure("网络连接出错")
                                "6004" -> payFailure("支付结果未知，建议看下订单")
                                else -> payFailure("其它支付错误")
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        aliPayDisposable = d
                    }

                    // An exception thrown by payV2 arrives here instead of in onNext.
                    override fun onError(e: Throwable) {
                        view?.payFailure("支付失败")
                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // With the view nulled, late network or payment callbacks do nothing through the view?.
        // calls.
        view = null
        submitOrderTask?.cancel()
        getDetailsTask.cancel()
    }
}
