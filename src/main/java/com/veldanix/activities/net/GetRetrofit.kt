/*
 * Builds one Retrofit instance when the object is first used and hands out Api proxies from it.
 * Every request gets fixed client headers plus a bearer token read when it is sent.
 */
package com.veldanix.activities.net

import com.veldanix.activities.AccountManger
import com.veldanix.meten.app.Meten
import com.veldanix.meten.config.ApiHost
import com.veldanix.meten.network.CreateRetrofit
import com.veldanix.meten.util.system.SystemInfoUtils

import java.lang.ref.WeakReference

import okhttp3.Interceptor
import okhttp3.Response

object GetRetrofit {
    private val retrofit = CreateRetrofit.create2(ApiHost.resolve("https://acapi.example"),HeaderInterceptor)
    // Weakly cached so the service proxy can be collected when unused
    private var weakReference: WeakReference<Api>? = null
    fun get(): Api {
        // A new proxy is made when nothing is cached or the cached one was collected; otherwise
        // the cached proxy is reused.
        val api = if (weakReference?.get() == null) {
            retrofit.create(Api::class.java).apply {
                weakReference = WeakReference(this)
            }
        } else {
            weakReference!!.get()!!
        }
        return api
    }
    private object HeaderInterceptor : Interceptor{
        override fun intercept(chain: Interceptor.Chain): Response {
            val rawReq = chain.request()
            // newBuilder copies the original request, and header() replaces any value already set
            // under that name.
            val request = rawReq.newBuilder()
                    .header("Authorization", getAuthorization())
                    .header("X-RouteKey-Version","1")
                    .header("ClientType", "101")
                    .header("ClientVersion","Ver 1.7.2")
                    .header("User-Agent",SystemInfoUtils.getUserAgent(Meten.getApplicationContext())).build()
            return chain.proceed(request)
        }

        private fun getAuthorization(): String {
            // The token is read on each request, so a changed token applies without rebuilding
            // Retrofit.
            return "Bearer ${AccountManger.getToken()}"
        }
    }
}
