/*
 * Total share reward coins, grouped under a single amountType.
 */
package com.veldanix.activities.modle

data class ShareTotalCoins(val amountType:Int,val totalConiNum:Int)
