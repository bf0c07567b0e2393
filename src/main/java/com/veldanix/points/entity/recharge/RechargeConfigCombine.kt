package com.veldanix.points.entity.recharge

/**充值配置*/
data class RechargeConfigCombine(
    val goinConfig: RechargeConfig,
    /**钻石配置*/
    val diamondConfig: RechargeConfig
)
