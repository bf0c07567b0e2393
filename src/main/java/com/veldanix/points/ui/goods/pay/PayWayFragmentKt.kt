package com.veldanix.points.ui.goods.pay

/**
 * These values are passed to OnPayWayListener.payWay.
 */
const val PAY_WAT_WECHAT = 0//微信
const val PAY_WAY_ALI = 1//支付宝
