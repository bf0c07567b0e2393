/*
 * Creates a classroom order and starts payment, reporting progress and results through two
 * LiveData streams. action sets LOADING, then runs the order request on the IO dispatcher and
 * unwraps the response. It hands the returned payment data to the Alipay or WeChat helper, and
 * each helper publishes its own SUCCEED or FAILURE. Any exception in the chain lands in one catch
 * that posts FAILURE on the stream picked by payWay, not by which payment data came back.
 * Operators after flowOn run in viewModelScope, so the helpers set LiveData values on that scope's
 * thread.
 */
package com.veldanix.points.ui.classroon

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
import com.veldanix.points.network.GetPointsRetrofit
import com.veldanix.points.nettask.api.ClassroomApi
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

class ClassroomPayViewModel : ViewModel() {

    /**
     * Carries LOADING, then a message on SUCCEED or an error on FAILURE for Alipay.
     */
    val aliPay = MutableLiveData<DataWrap<String>>()
    /**
     * On success carries the PayReq parsed from the server's payment data.
     */
    val wechatPay = MutableLiveData<DataWrap<PayReq>>()

    // payWay 1 reports through aliPay, any other value through wechatPay
    fun action(params: Map<String, Any>, payWay: Int, activity: Activity): Job =
        viewModelScope.launch {
            when (payWay) {
                1 -> {
                    aliPay.value = LOADING("支付中...")
                }
                else -> {
                    wechatPay.value = LOADING("支付中...")
                }
            }
            flowOf(params)
                .map {
                    // execute() blocks, which is why the flowOn below moves this step to IO.
                    val response = GetPointsRetrofit.get(ClassroomApi::class.java)
                        .create(it)
                        .execute()
                    if (response.isSuccessful) {
                        // A null body throws here and reaches catch like any other error.
                        response.body()!!
                    } else {
                        throw NetworkError(response.code(), response.message())
                    }
                }.flowOn(Dispatchers.IO)
                .map {
                    if (it.isOk) {
                        it.data
                    } else {
                        throw  NetworkError(it.errorCode, it.errorMessage)
                    }
                }.map {
                    // Data of another type throws ClassCastException, which catch also turns into
                    // FAILURE.
                    it as CreateOrder
                }.flatMapConcat {
                    // Alipay data wins when both are present. The branch follows the server's
                    // data, not payWay, so with payWay 1 and only WeChat data the SUCCEED lands on
                    // wechatPay while LOADING stays on aliPay.
                    if (!TextUtils.isEmpty(it.alipayPaymentData)) {
                        aliPay(it.alipayPaymentData, activity)
                    } else if (!TextUtils.isEmpty(it.wechatPaymentData)) {
                        wechatPay(it.wechatPaymentData)
                    } else {
                        throw NetworkError(-1, "服务端没有给支付参数")
                    }
                }.catch { cause: Throwable ->
                    val networkError = ExceptionHandle.handleException(cause)
                    when (payWay) {
                        1 -> {
                            aliPay.value = FAILURE(networkError)
                        }
                        else -> {
                            wechatPay.value = FAILURE(networkError)
                        }
                    }
                }.collect()
        }


    private fun wechatPay(params: String) = flowOf(params).map {
        // Malformed JSON throws JSONException into action's catch, while missing keys just become
        // empty strings via optString.
        val json = JSONObject(params)
        val req = PayReq()
        req.appId = json.optString("appid")
        req.partnerId = json.optString("partnerid")
        req.prepayId = json.optString("prepayid")
        req.packageValue = json.optString("package")
        req.nonceStr = json.optString("noncestr")
        req.timeStamp = json.optString("timestamp")
        req.sign = json.optString("sign")
        // The map returns Unit, so observers get the request only through this LiveData.
        wechatPay.value = SUCCEED(req)
    }

    private fun aliPay(params: String, activity: Activity) = flowOf(params)
        .map {
            val alipay = PayTask(activity)
            // payV2 blocks until the Alipay flow ends and returns a map of result fields, so it
            // runs on IO.
            alipay.payV2(params, true)
        }.flowOn(Dispatchers.IO).map {
            // Statuses 9000 and 8000 both count as success. For example, 6001 posts FAILURE(6001,
            // ...), and any unlisted status, including a missing one, posts code 1.
            when (it["resultStatus"]) {
                "9000", "8000" -> {
                    SUCCEED("支付成功")
                }
                "4000" -> {
                    FAILURE(4000, "订单支付失败")
                }
                "5000" -> {
                    FAILURE(5000, "重复请求")
                }
                "6001" -> {
                    FAILURE(6001, "中途取消支付")
                }
                "6002" -> {
                    FAILURE(6003, "网络连接错误")
                }
                "6004" -> {
                    FAILURE(6004, "支付结果未知，建议看下订单")
                }
                else -> {
                    FAILURE(1, "支付失败")
                }
            }.let {
                aliPay.value = it
            }
        }
}
