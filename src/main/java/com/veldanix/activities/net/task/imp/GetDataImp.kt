/*
 * Loads one page of activities at a time with a blocking Retrofit call on an IO coroutine, then
 * reports the rows or a NetworkError to the listener on the main thread. Status and page size go
 * into the shared params map at construction, and each get call only overwrites pageIndex. A new
 * get cancels the previous job, and cancel stops the current one.
 */
package com.veldanix.activities.net.task.imp

import com.veldanix.activities.modle.Activities
import com.veldanix.activities.net.GetRetrofit
import com.veldanix.activities.net.task.GetDataTask
import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetDataImp(status: String, size: Int = 30) : GetDataTask {
    /**
     * SIZE is copied into params only in init, so changing it later does not change the requested
     * page size.
     */
    var SIZE = size
    private var params = HashMap<String, Any>()
    private var api = GetRetrofit.get()
    private var job: Job? = null
    override fun get(
        index: Int,
        listener: OnResultListener<List<Activities>, NetworkError>
    ) {
        params["pageIndex"] = index
        // Cancelling the earlier job makes its withContext(Main) step throw instead of running, so
        // an older page does not reach the listener after a newer request.
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                api.getList(params)
                    .execute()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    listener.onFailure(ExceptionHandle.handleException(e))
                }
                return@launch
            }
            if (!response.isSuccessful) {
                withContext(Dispatchers.Main) {
                    listener.onFailure(
                        NetworkError(
                            response.code(),
                            response.message()
                        )
                    )
                }
                return@launch
            }
            val ref = response.body()
            // A successful HTTP status with no body is still reported as a failure, using the HTTP
            // code and message.
            if (ref == null) {
                withContext(Dispatchers.Main) {
                    listener.onFailure(
                        NetworkError(
                            response.code(),
                            response.message()
                        )
                    )
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (ref.isOk) {
                    listener.onSuccess(ref.data.rows)
                } else {
                    listener.onFailure(NetworkError(ref.errorCode, ref.errorMessage))
                }
            }
        }
    }

    override fun cancel() {
        job?.cancel()
    }

    init {
        params["activityStatus"] = status
        params["pageSize"] = SIZE
    }
}
