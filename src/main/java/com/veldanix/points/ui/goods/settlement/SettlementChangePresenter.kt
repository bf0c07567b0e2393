/*
 * Drives the settlement screen: it fetches the first saved address, creates an order, then starts
 * whichever payment the order result carries and reports the outcome to the view. Address and
 * order requests go through network tasks with callbacks. Alipay runs on an RxJava chain off the
 * main thread. WeChat Pay hands a request to the WeChat SDK and learns the result later through an
 * EventBus event. Every callback reads the shared view reference, which onDestroy clears while
 * also unregistering from EventBus and cancelling pending work.
 */
package com.veldanix.points.ui.goods.settlement

import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.Address
import com.veldanix.points.entity.goods.CreateOrder
import com.veldanix.points.entity.goods.Goods
import com.veldanix.points.event.WechatPayEvent
import com.veldanix.points.nettask.imp.order.CreateOrderTaskImp
import com.veldanix.points.nettask.imp.order.GetAddressTaskImp
import com.veldanix.points.nettask.task.CreateOrderTask
import com.veldanix.points.nettask.task.GetAddressTask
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

/**
 * Building it attaches itself to the view as presenter and registers with EventBus, so onDestroy
 * must be called to undo that registration.
 */
class SettlementChangePresenter constructor(view: SettlementChangeContract.View) :
    SettlementChangeContract.Presenter {
    /**
     * Nullable so that onDestroy can drop it; callbacks that arrive after that find null and skip
     * the view.
     */
    private var view: SettlementChangeContract.View? = null
    private val task: CreateOrderTask = CreateOrderTaskImp()
    private lateinit var mIwxapi: IWXAPI
    /**
     * Stored from onSubscribe so that onDestroy can dispose an Alipay chain that is still running.
     */
    private var aliPayDisposable: Disposable? = null
    /**
     * Created on the first getAddress call and reused by later calls.
     */
    private var getAddressTask: GetAddressTask? = null

    init {
        this.view = view
        view.setPresenter(this)
        mIwxapi = WXAPIFactory.createWXAPI(view.myActivity, "YOUR_WECHAT_APP_ID", true)
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID")
        EventBus.getDefault().register(this)
    }


    override fun getAddress() {
        if (getAddressTask ==null){
            getAddressTask = GetAddressTaskImp()
        }
        getAddressTask?.get(object :OnResultListener<List<Address>,NetworkError>{
            override fun onSuccess(result: List<Address>) {
                val realContent = view
                // An empty list shows null instead of reporting a failure; otherwise only the
                // first address in the list is used.
                if (result.isEmpty()){
                    realContent?.showAddress(null)
                }
                else{
                    realContent?.showAddress(result[0])
                }
            }

            override fun onFailure(failure: NetworkError) {
                val realContent = view
                if (realContent!=null){
                    // A failure whose message is null is dropped without telling the view.
                    val message = failure.message
                    if (message!=null){
                        realContent.getAddressFailure(message)
                    }
                }
            }

        })
    }

    override fun createOrder(deliveryWay:Int,payWay: Int, value: Goods, address: Int) {
        task.create(
            value,
            deliveryWay,
            payWay,
            address,
            object : OnResultListener<CreateOrder, NetworkError> {
                override fun onSuccess(result: CreateOrder) {
                    val realContent = view ?: return
                    realContent.createOrderSucceed(result)
                    // The view always gets the order result first; if that result says payment is
                    // already completed, the flow ends as success without starting any payment.
                    if (result.isCompletedPaymentInd) {
                        realContent.paySucceed()
                        return
                    }
                    // Alipay data takes priority: WeChat data is only used when the Alipay string
                    // is null or empty, and with neither present the view gets a failure.
                    val aliPayData = result.alipayPaymentData
                    if (!TextUtils.isEmpty(aliPayData)){
                        aliPay(aliPayData)
                        return
                    }
                    val wechatPayData = result.wechatPaymentData
                    if (!TextUtils.isEmpty(wechatPayData)){
                        wechatPay(wechatPayData)
                        return
                    }
                    realContent.payFailure("支付失败！")
                }

                override fun onFailure(failure: NetworkError) {
                    val realContent = view
                    if (realContent!=null){
                        val message = failure.message
                        if (message!=null){
                            val code = failure.code
                            realContent.createOrderFailure(code,message)
                        }
                    }

                }
            })
    }

    override fun wechatPay(wechatPayParams: String) {
        // A malformed string makes the JSONObject constructor throw JSONException; any missing key
        // becomes an empty string through optString.
        val jsonObject = JSONObject(wechatPayParams)
        val req = PayReq()
        req.appId = jsonObject.optString("appid")
        req.partnerId = jsonObject.optString("partnerid")
        req.prepayId = jsonObject.optString("prepayid")
        req.packageValue = jsonObject.optString("package")
        req.nonceStr = jsonObject.optString("noncestr")
        req.timeStamp = jsonObject.optString("timestamp")
        req.sign = jsonObject.optString("sign")
        // The outcome does not return here; it arrives later as a WechatPayEvent, handled by
        // weChatPaySucceedEvent.
        mIwxapi.sendReq(req)
    }

    /**
     * Receives WechatPayEvent only while registered, from init until onDestroy; MAIN thread mode
     * lets it call the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatPaySucceedEvent(event:WechatPayEvent){
        if (event.isSucceed){
            view?.paySucceed()
        }
        else {
            view?.payFailure("微信支付失败")
        }
    }

    override fun aliPay(params: String) {
        Observable.just(params)
            .map { value: String ->
                val aliPay = PayTask(view?.myActivity)
                aliPay.payV2(
                    value,
                    true
                )
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Map<String, String>> {
                override fun onSubscribe(d: Disposable) {
                    aliPayDisposable = d
                }

                override fun onNext(result: Map<String, String>) {
                    val realContent = view
                    if (realContent!=null){
                        // 9000 and 8000 both count as success, and any unlisted code gets the
                        // generic message; a missing resultStatus skips the when and reaches the
                        // generic failure below.
                        val resultStatus = result["resultStatus"]
                        if (resultStatus!=null){
                            when (resultStatus) {
                                "9000" -> realContent.paySucceed()
                                "8000" -> realContent.paySucceed()
                                "4000" -> realContent.payFailure("订单支付失败")
                                "5000" -> realContent.payFailure("重复请求")
                                "6001" -> realContent.payFailure("中途取消支付")
                                "6002" -> realContent.payFailure("网络连接出错")
                                "6004" -> realContent.payFailure("支付结果未知，建议看下订单")
                                else -> realContent.payFailure("其它支付错误")
                            }
                            return
                        }
                        realContent.payFailure("其它支付错误")

                    }
                }

                // Any exception thrown inside the map, including one from payV2, ends up here and
                // is reported as a plain payment failure.
                override fun onError(e: Throwable) {
                    view?.payFailure("支付失败")
                }

                override fun onComplete() {

                }

            })
    }


    /**
     * Clearing the view first turns any callback delivered afterwards into a no-op; the Alipay
     * disposable is only disposed if it is still live.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        view = null
        task.cancel()
        aliPayDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        getAddressTask?.cancel()
    }
}
