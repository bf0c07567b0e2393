/*
 * Integer codes the recharge screens share to choose coins or diamonds.
 */
@file:JvmName("RechargeFragmentDialogKt")

package com.veldanix.points.ui.recharge

@Suppress("PropertyName", "unused")
const val RECHARGE_TYPE_COIN = 1
@Suppress("PropertyName", "unused")
const val RECHARGE_TYPE_DIAMOND = 2
