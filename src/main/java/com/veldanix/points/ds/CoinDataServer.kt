/*
 * Abstract contract for a coin store whose subclasses implement balance changes, syncing and
 * notification, while this base owns the listener list that register and unRegister edit.
 */
package com.veldanix.points.ds

import com.veldanix.points.entity.MyCoins

import java.util.LinkedList

abstract class CoinDataServer {
    /**
     * Kept in registration order; add does no duplicate check, so a listener registered twice is
     * stored, and called, twice.
     */
    protected val mObservers= LinkedList<CoinChangeListener>()
    abstract fun produceGold(num:Float)
    abstract fun produceDiamond(num:Float)
    abstract fun consumeGold(num:Float)
    abstract fun consumeDiamond(num:Float)
    abstract fun sync(value: MyCoins)
    abstract fun sync()
    abstract fun notifyDataChange()
    abstract fun getMyCoin():MyCoins
    open fun register(listener:CoinChangeListener){
        mObservers.add(listener)
    }
    open fun unRegister(listener:CoinChangeListener){
        mObservers.remove(listener)
    }
}
