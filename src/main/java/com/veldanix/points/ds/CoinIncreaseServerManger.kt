/*
 * Facade over one lazily created IncreaseServer counter. increase() adds a tick, and
 * hasInCrease(key) reports whether the tick count differs from that key's stored baseline.
 * clearInCrease(key) moves the baseline to the current count. Because getInstance builds the
 * counter on demand, each public call reaches a real instance.
 */
package com.veldanix.points.ds

import com.veldanix.points.ds.increase.InCreaseServerImp
import com.veldanix.points.ds.increase.IncreaseServer

import kotlin.jvm.JvmStatic

class CoinIncreaseServerManger private constructor(){
    companion object {
        private var instance: IncreaseServer?=null
        private fun setInstance(value: IncreaseServer){
            instance=value
        }
        private fun getInstance():IncreaseServer?{
            if (instance==null){
                instance= InCreaseServerImp()
            }
            return instance
        }
        @JvmStatic
        private fun get(): IncreaseServer {
            return getInstance()!!
        }
        @JvmStatic
        fun increase(){
            // getInstance creates the counter when it is missing, so the call in the else branch
            // has an instance to reach.
            if (getInstance()==null){
                if (CoinDataServerManger.isInit()){
                    get().increase()
                }
            }else{
                getInstance()?.increase()
            }
        }

        fun hasInCrease(key:String):Boolean{
            return if (getInstance()!=null){
                // With 3 increases and a key never seen, the result is 3, so true, and 3 becomes
                // the baseline; with no further increases the next check gives 0, so false.
                getInstance()!!.getIncrease(key)!=0
            }else
                false

        }

        @JvmStatic
        fun clearInCrease(key:String){
            // Has no effect for a key that getIncrease has never recorded.
            getInstance()?.clearInCrease(key)
        }

    }
}
