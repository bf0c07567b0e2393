/*
 * Declares a contract that delivers a string or a NetworkError to a listener.
 */
package com.veldanix.activities.net.task

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener

interface GetBannerTask {
    fun get(listener: OnResultListener<String, NetworkError>)
}
