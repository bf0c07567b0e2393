/*
 * Holds one entry of a shared-activity list: the reward amountType and coniNum, the activity and
 * share type, and the user who shared.
 */
package com.veldanix.activities.modle

data class MyShare(val id: Long,
                   val amountType: Int,
                   val coniNum: Int,
                   val activityName: String,
                   val shareType: String,
                   val shartTypeId: Int,
                   val userName: String,
                   val userAvatar: String,
                   val userOpenId: String)
