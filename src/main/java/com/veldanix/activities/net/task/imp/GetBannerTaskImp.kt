/*
 * Requests the banner through the Retrofit API, stores its data string with
 * AccountManger.saveBanner, and then hands it to the listener on the main thread. A response whose
 * isOk is false becomes a NetworkError, and each failure reaches the listener once, through
 * doOnError.
 */
package com.veldanix.activities.net.task.imp

import com.veldanix.activities.AccountManger
import com.veldanix.activities.net.GetRetrofit
import com.veldanix.activities.net.task.GetBannerTask
import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GetBannerTaskImp : GetBannerTask {
    private val api = GetRetrofit.get()
    override fun get(listener: OnResultListener<String, NetworkError>) {
        this.api.getBanner().map {
            if (it.isOk) {
                it.data
            } else {
                // Throwing inside map ends the stream with an error, so doOnError reports it and
                // onSuccess is never called.
                throw NetworkError(it.errorCode, it.errorMessage)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            AccountManger.saveBanner(it)
        }.doOnError {
            listener.onFailure(ExceptionHandle.handleException(it))
        }.subscribe({
            listener.onSuccess(it)
        }, {
            // Already reported to the listener in doOnError.
        })
    }
}
