/*
 * Fetches the count of new activities and reports it only through onSuccess, never onFailure. The
 * public get launches on Dispatchers.Main, runs the private get on Dispatchers.IO through async,
 * and awaits it. The private get handles its own errors and returns 0 for a non-200 status, a
 * false IsOk or an exception.
 */
package com.veldanix.activities.net.task

import com.veldanix.activities.AccountManger
import com.veldanix.meten.config.ApiHost
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

class GetNewNumTask {
    /**
     * Keeps the latest job for cancel, and calling get again replaces it.
     */
    private var job: Job? = null

    fun get(listener: OnResultListener<Int, NetworkError>) {
        job = CoroutineScope(Dispatchers.Main).launch {
            // Any failure is reported as zero new activities
            var num = 0
            try {
                // async on the IO dispatcher keeps the blocking request off the main thread, and
                // await resumes on Main.
                val deferred = async(Dispatchers.IO) {
                    return@async get(ApiHost.resolve("https://activities.example/api/Activity/GetNewActivityNum"))
                }
                num = deferred.await()
            } catch (e: Exception) {
            }
            listener.onSuccess(num)
        }
    }

    private fun get(link: String): Int {
        val url = URL(link)
        var connection: HttpURLConnection? = null
        var reader: BufferedReader? = null
        // The outer try covers opening the connection and the inner one covers the request and
        // parsing, so both failure paths end in 0.
        return try {
            connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "GET"
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty(
                    "Authorization",
                    "Bearer ${AccountManger.getToken()}"
                )
                connection.setRequestProperty("X-RouteKey-Version", "1")
                connection.setRequestProperty("ClientType", "101")
                connection.doOutput = false
                connection.doInput = true
                connection.connect()
                val responseCode: Int = connection.responseCode
                // Non-200 responses are not read at all and fall through to 0.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    reader =
                        BufferedReader(InputStreamReader(connection.inputStream))
                    val stringBuilder = StringBuilder()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                    }
                    val body = stringBuilder.toString()
                    val jsonObject = JSONObject(body)
                    val isOk = jsonObject.optBoolean("IsOk")
                    if (isOk) {
                        // optInt yields 0 when Data is missing or not numeric, so IsOk true with
                        // Data 3 gives 3, and IsOk true without Data gives 0. The finally block
                        // still runs after this return.
                        return jsonObject.optInt("Data")
                    }
                }
            } catch (e: Exception) {
            }
            0
        } catch (e: Exception) {
            0
        } finally {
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

    fun cancel() {
        job?.cancel()
    }
}
