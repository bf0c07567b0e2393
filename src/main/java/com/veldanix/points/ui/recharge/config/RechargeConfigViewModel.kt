/*
 * Fetches the recharge configuration and publishes it to observers of config as a DataWrap that
 * goes from LOADING to either SUCCEED or FAILURE. getConfig sets the loading state first and then
 * launches a coroutine in viewModelScope. getData runs the blocking Retrofit call on
 * Dispatchers.IO and maps each outcome to exactly one wrapper.
 */
package com.veldanix.points.ui.recharge.config

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import com.veldanix.points.DataWrap
import com.veldanix.points.FAILURE
import com.veldanix.points.LOADING
import com.veldanix.points.SUCCEED
import com.veldanix.points.entity.recharge.RechargeConfigCombine
import com.veldanix.points.nettask.api.RechargeApi
import com.veldanix.points.network.BaseRespond2
import com.veldanix.points.network.GetPointsRetrofit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RechargeConfigViewModel : ViewModel() {
    var config = MutableLiveData<DataWrap<RechargeConfigCombine>>()
    fun getConfig() {
        config.value = LOADING("请稍等")
        // After withContext the coroutine resumes on viewModelScope's main dispatcher, so setting
        // value directly is allowed here, and the request is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { config.value = getData() }
    }

    suspend fun getData() = withContext(Dispatchers.IO) {
        try {
            val api = GetPointsRetrofit.getRetrofit().create(RechargeApi::class.java)
            // execute() is synchronous and blocks the thread, which is why the whole body runs
            // inside withContext(Dispatchers.IO).
            val response = api.config.execute()
            if (response.isSuccessful) {
                val respond = response.body()
                if (null != respond) {
                    // Order of failure cases: a non-2xx response reports the HTTP code and
                    // message, an empty body reports -1, and a body with isOk false reports the
                    // server's own errorCode and errorMessage.
                    if (respond.isOk) {
                        return@withContext SUCCEED(respond.data)
                    } else {
                        return@withContext FAILURE(NetworkError(respond.errorCode, respond.errorMessage))
                    }
                } else {
                    return@withContext FAILURE(NetworkError(-1, "数据异常"))
                }
            } else {
                return@withContext FAILURE(NetworkError(response.code(), response.message()))
            }
        } catch (t: Exception) {
            // Any thrown exception, whether from the connection or from parsing the body, becomes
            // a FAILURE through ExceptionHandle instead of escaping the coroutine.
            return@withContext FAILURE(ExceptionHandle.handleException(t))
        }
    }
}
