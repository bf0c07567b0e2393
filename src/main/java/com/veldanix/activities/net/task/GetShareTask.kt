/*
 * Declares a BaseTask contract that loads MyShare items from an index and reports them through a
 * listener.
 */
package com.veldanix.activities.net.task

import com.veldanix.activities.modle.MyShare
import com.veldanix.meten.network.BaseTask
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener

interface GetShareTask:BaseTask {
    fun loadMore(index:Int,listener: OnResultListener<List<MyShare>, NetworkError>)
}
