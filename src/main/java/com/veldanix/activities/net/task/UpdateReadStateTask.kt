/*
 * Declares a BaseTask contract with a single update call that takes no arguments.
 */
package com.veldanix.activities.net.task

import com.veldanix.meten.network.BaseTask

interface UpdateReadStateTask:BaseTask {
    fun update()
}
