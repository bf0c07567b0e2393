/*
 * Declares a BaseTask contract that fetches a list of Activities for an index and reports it
 * through a listener.
 */
package com.veldanix.activities.net.task

import com.veldanix.activities.modle.Activities
import com.veldanix.meten.network.BaseTask
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener

interface GetDataTask:BaseTask {
    fun get(index:Int,listener: OnResultListener<List<Activities>, NetworkError>)
}
