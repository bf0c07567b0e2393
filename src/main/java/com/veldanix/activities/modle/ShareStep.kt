/*
 * One configured share step, with its reward amountType and coniNum.
 */
package com.veldanix.activities.modle

data class ShareStep(val id: Int,
                     val name: String,
                     val amountType: Int,
                     val coniNum: Int)
