/*
 * Holds quick-pay float amounts, a float exchange rate and an integer maximum amount.
 */
package com.veldanix.points.entity.recharge

data class RechargeConfig(
    val quickPays: ArrayList<Float>,
    val exchangeRate: Float,
    val maxAmount: Int
)
