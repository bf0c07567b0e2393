/*
 * Contract for a tick counter that reports, per key, ticks since a baseline.
 */
package com.veldanix.points.ds.increase

abstract class IncreaseServer {
    abstract fun increase()
    abstract fun getIncrease(key:String):Int
    abstract fun clearInCrease(key:String)
}
