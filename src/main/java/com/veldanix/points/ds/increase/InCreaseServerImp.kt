/*
 * index counts increase() calls, and keyValue keeps the index value for each key from its first
 * read or last clear. getIncrease returns how many ticks have passed since that baseline. A key's
 * first read returns the whole count.
 */
package com.veldanix.points.ds.increase

import androidx.collection.ArrayMap

internal class InCreaseServerImp:IncreaseServer() {
    private var index=0
    private val keyValue= ArrayMap<String,Int>()
    override fun increase() {
        index++
    }

    override fun getIncrease(key:String): Int {
       return if (keyValue.containsKey(key)) {
           index - keyValue[key]!!
        }else {
           keyValue[key]=index
           index
       }
    }
    override fun clearInCrease(key: String) {
        if (keyValue.containsKey(key)) {
            keyValue[key] = index
        }
    }
}
