/*
 * Lazily creates one process-wide CoinDataServer, a CoinDataServerImp, on first use and hands the
 * same instance to every later caller.
 */
package com.veldanix.points.ds

import kotlin.jvm.JvmStatic

class CoinDataServerManger private constructor(){
    companion object {
        private var instance:CoinDataServer?=null
        private fun setInstance(value:CoinDataServer){
            instance=value
        }
        private fun getInstance():CoinDataServer?{
            if (instance==null){
                instance= CoinDataServerImp()
            }
            return instance
        }
        @JvmStatic
        fun get():CoinDataServer{
            // getInstance has just filled instance when it was null, so the assertion holds.
            return getInstance()!!
        }
        @JvmStatic
        internal fun isInit():Boolean{
            // The getInstance call creates the server if it is absent, so checking it also
            // triggers construction.
            return getInstance()!=null
        }
    }
}
