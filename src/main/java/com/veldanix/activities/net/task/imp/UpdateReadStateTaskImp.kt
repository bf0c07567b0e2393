/*
 * Sends the read-state update from an IO coroutine and logs only when the response succeeds.
 * Exceptions and unsuccessful responses end the job without any report, and cancel stops only the
 * most recently started job.
 */
package com.veldanix.activities.net.task.imp

import android.util.Log
import androidx.collection.ArrayMap
import com.veldanix.activities.net.GetRetrofit
import com.veldanix.activities.net.task.UpdateReadStateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 更新活动阅读状态
 *
 */
class UpdateReadStateTaskImp : UpdateReadStateTask {
    private val params = ArrayMap<String, Int?>()
    private var job: Job? = null

    init {
        params["activityId"] = null
    }

    override fun update() {
        job = CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                GetRetrofit.get().updateReadState(params).execute()
            } catch (e: java.lang.Exception) {
                // Any exception becomes a null response, which the check below treats the same as
                // an unsuccessful one.
                null
            }

            if (response == null || !response.isSuccessful) {
                return@launch
            }
            Log.e("http", "成功")
        }
    }

    override fun cancel() {
        job?.cancel()
    }

}
