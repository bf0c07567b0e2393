/*
 * Runs a recharge payment: action posts a loading state, creates an order on an IO thread through
 * the recharge API, then passes the order's payment data to either the Alipay path or the WeChat
 * path. Each path reports into its own LiveData. aliPay carries a status message, and wechatPay
 * carries a filled PayReq for the UI to use. Failures anywhere in the chain are converted by
 * ExceptionHandle and posted as FAILURE to the LiveData picked by payWay. The work runs in
 * viewModelScope, so clearing the ViewModel cancels a pending request.
 */
package com.veldanix.points.ui.recharge

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import com.veldanix.points.DataWrap
import com.veldanix.points.FAILURE
import com.veldanix.points.LOADING
import com.veldanix.points.SUCCEED
import com.veldanix.points.entity.goods.CreateOrder
import com.veldanix.points.network.BaseRespond2
import com.veldanix.points.network.GetPointsRetrofit
import com.veldanix.points.nettask.api.RechargeApi
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call

class RechargePayViewModel :ViewModel() {
    /**
     * Receives LOADING first, then either a SUCCEED message or a FAILURE with a code.
     */
    val aliPay = MutableLiveData<DataWrap<String>>()
    val wechatPay = MutableLiveData<DataWrap<PayReq>>()

    //  payWay  支付方式--> 1:支付宝支付; 其他:微信支付
    fun action(params: Map<String, *>, payWay: Int, activity: Activity): Job =
        viewModelScope.launch {
            // payWay only picks which LiveData gets the loading and error states; the payment
            // route itself is chosen later from the order's fields.
            if (payWay == 1) {
                aliPay.setValue(LOADING("支付中..."))
            } else {
                wechatPay.setValue(LOADING("支付中..."))
            }

            flowOf(params)
                .map {
                    val call: Call<BaseRespond2<CreateOrder>> =
                        GetPointsRetrofit.get(RechargeApi::class.java).create2(it)
                    // The blocking execute is allowed here because the flowOn(Dispatchers.IO)
                    // below moves this map off the main thread.
                    val response = call.execute()
                    if (!response.isSuccessful) {
                        throw NetworkError(
                            response.code(),
                            response.message()
                        )
                    }
                    response.body()!!
                }.flowOn(Dispatchers.IO)
                .map {
                    // A successful HTTP response can still carry a business error, so the body's
                    // own code and message are thrown here to reach catch.
                    if (!it.isOk()) {
                        throw  NetworkError(it.errorCode, it.errorMessage)
                    }
                    it.data
                }
                .map { it as CreateOrder }
                .flatMapConcat {  order: CreateOrder ->
                    if (!TextUtils.isEmpty(order.alipayPaymentData)) {
                        aliPay(order.alipayPaymentData, activity)
                    } else if (!TextUtils.isEmpty(order.wechatPaymentData)) {
                        wechatPay(order.wechatPaymentData)
                    } else {
                        throw NetworkError(-1, "服务端没有给支付参数")
                    }
                }
                .catch {
                    val ne: NetworkError =
                        ExceptionHandle.handleException(it)
                    if (payWay == 1) {
                        aliPay.setValue(FAILURE(ne))
                    } else {
                        wechatPay.setValue(FAILURE(ne))
                    }
                }
                .collect()
        }


    internal  fun wechatPay(params: String): Flow<Unit> {
        return flowOf(params).map { param ->
            val `object` = JSONObject(params)
            val req: PayReq = PayReq()
            // optString returns an empty string for a missing key instead of failing.
            req.appId = `object`.optString("appid")
            req.partnerId = `object`.optString("partnerid")
            req.prepayId = `object`.optString("prepayid")
            req.packageValue = `object`.optString("package")
            req.nonceStr = `object`.optString("noncestr")
            req.timeStamp = `object`.optString("timestamp")
            req.sign = `object`.optString("sign")
            wechatPay.setValue(SUCCEED(req))
        }
    }

    internal fun aliPay( params: String,activity: Activity):Flow<Unit> {
        return flowOf(params)
            .map {
                val alipay = PayTask(activity)
                // payV2 blocks until the Alipay flow ends and returns a result map, so it stays on
                // the IO dispatcher.
                alipay.payV2(it, true)
            }.flowOn(Dispatchers.IO)
            .map {
                // This map runs after flowOn, back on the main-thread context where setValue is
                // allowed. Both "8000" and "9000" count as success, and any unlisted status
                // becomes FAILURE with code 1.
                when (it["resultStatus"]) {
                    "4000" -> {
                        aliPay.setValue(FAILURE(4000, "订单支付失败"))
                    }
                    "5000" -> {
                        aliPay.setValue(FAILURE(5000, "重复请求"))
                    }
                    "6001" -> {
                        aliPay.setValue(FAILURE(6001, "中途取消支付"))
                    }
                    "6002" -> {
                        aliPay.setValue(FAILURE(6003, "网络连接错误"))
                    }
                    "6004" -> {
                        aliPay.setValue(FAILURE(6004, "支付结果未知，建议看下订单"))
                    }
                    "8000", "9000" -> {
                        aliPay.setValue(SUCCEED("支付成功"))
                    }
                    else -> {
                        aliPay.setValue(FAILURE(1, "支付失败"))
                    }
                }
            }

    }
}
