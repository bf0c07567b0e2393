/*
 * Fetches one string from the activity entrance endpoint and delivers it to a listener on the main
 * thread. The public get launches a coroutine on Dispatchers.Main and runs the blocking private
 * get on Dispatchers.IO. The private get turns a false IsOk or a non-200 status into a thrown
 * NetworkError. The job field links get to cancel.
 */
package com.veldanix.activities.net.task

import com.veldanix.activities.AccountManger
import com.veldanix.meten.config.ApiHost
import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class GetGetEntranceTask {
    /**
     * Holds only the latest launched job, so a second get overwrites it and cancel then reaches
     * only the most recent request.
     */
    private var job: Job? = null
    fun get(listener: OnResultListener<String, NetworkError>) {
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The blocking request runs off the main thread, and its result or exception
                // resumes back on Main.
                val result = withContext(Dispatchers.IO) {
                    get(ApiHost.resolve("https://activities.example/api/Activity/GetEntrance"))
                }
                listener.onSuccess(result)
            } catch (e: Exception) {
                listener.onFailure(ExceptionHandle.handleException(e))
            }
        }
    }

    private fun get(link: String): String {
        val url = URL(link)
        var connection: HttpURLConnection? = null
        var reader: BufferedReader? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("Authorization", "Bearer ${AccountManger.getToken()}")
            connection.setRequestProperty("X-RouteKey-Version", "1")
            connection.setRequestProperty("ClientType", "101")
            connection.doOutput = false
            connection.doInput = true
            connection.connect()
            val responseCode: Int = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {

                reader = BufferedReader(InputStreamReader(connection.inputStream))
                val stringBuilder = StringBuilder()

                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                val body = stringBuilder.toString()
                val jsonObject = JSONObject(body)
                // A missing IsOk counts as false, so an envelope without it is treated as an
                // error. When IsOk is true, Data is returned as text.
                val isOk = jsonObject.optBoolean("IsOk")
                return if (isOk) {
                    jsonObject.optString("Data")
                } else {
                    val errorCode = jsonObject.optString("ErrorCode")
                    val errorMsg = jsonObject.optString("ErrorMessage")
                    throw NetworkError(errorCode, errorMsg)
                }
            } else {
                reader = BufferedReader(InputStreamReader(connection.errorStream))
                val stringBuilder = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                throw NetworkError(responseCode, stringBuilder.toString())
            }
        } catch (e: Exception) {
            // Every exception, including the NetworkError thrown just above, is routed through
            // handleException before it leaves this method.
            throw ExceptionHandle.handleException(e)
        } finally {
            // Closing the reader and disconnecting are guarded separately, so a failed close still
            // disconnects.
            try {
                reader?.close()
            } catch (ignored: Exception) {
            }
            try {
                connection?.disconnect()
            } catch (ignored: Exception) {
            }
        }
    }

    fun cancel(){
        job?.cancel()
    }
}
