/*
 * Calls the userInfo action of the meData component through CC and returns the result's data map
 * to the caller.
 */
package com.veldanix.points.open

import com.billy.cc.core.component.CC

/**
 * 通过CC组件获取me模块的数据
 */
class GetMentenMeData {

    companion object {
        /**
         * 登录用户信息
         */
        fun getUserInfo(): Map<String, Any> {
            val cc = CC.obtainBuilder("meData")
                    .setActionName("userInfo")
                    .build()
            val cCResult = cc.call()
            return cCResult.dataMap
        }
    }
}
