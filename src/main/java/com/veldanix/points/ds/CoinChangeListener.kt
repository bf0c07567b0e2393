/*
 * Callback through which a coin store hands listeners its current MyCoins balance.
 */
package com.veldanix.points.ds

import com.veldanix.points.entity.MyCoins

interface CoinChangeListener{
    fun change(value:MyCoins)
}
