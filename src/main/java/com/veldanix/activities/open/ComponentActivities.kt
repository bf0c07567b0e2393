package com.veldanix.activities.open

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.veldanix.activities.AccountManger
import com.veldanix.activities.net.task.GetGetEntranceTask
import com.veldanix.activities.net.task.GetNewNumTask
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener

class ComponentActivities:IComponent {

    companion object{
        fun senActivitiesReadState(){
            CC.obtainBuilder("meRoute").setActionName("activitiesNumChange").build().call()
        }

        fun getEmId(): Int {
           // Throws if the meData reply holds no Int item.
           return  CC.obtainBuilder("meData").setActionName("emId").build().call().getDataItemWithNoKey<Any>() as Int
        }

        fun getToken(): String {
            return  CC.obtainBuilder("pointsUserInfo").setActionName("getToken").build().call().getDataItem("token") as String
        }
    }


    override fun getName(): String {
        return "activities"
    }

    /**
     * Actions that answer from a task callback return true; every other action, unknown names
     * included, falls through to an immediate success.
     */
    override fun onCall(cc: CC): Boolean {
        when(cc.actionName){
            "init"->{
                AccountManger.init(CC.getApplication())
            }
            "saveToken" ->{
                AccountManger.saveToken(cc.getParamItem("token") as String)
            }
            "getPointsEntry"->{
                GetGetEntranceTask().get( object : OnResultListener<String, NetworkError> {
                    // The failure object travels as the error's data, unlike getUnReadNum, which
                    // sends only its message.
                    override fun onFailure(failure: NetworkError?) {CC.sendCCResult(cc.callId,CCResult.error("error",failure))}
                    override fun onSuccess(result: String?) { CC.sendCCResult(cc.callId,CCResult.successWithNoKey(result)) }
                })
                return true
            }
            "getUnReadNum" ->{
                GetNewNumTask().get(object : OnResultListener<Int, NetworkError> {
                    override fun onFailure(failure: NetworkError) { CC.sendCCResult(cc.callId,CCResult.error(failure.message)) }
                    override fun onSuccess(result: Int) {CC.sendCCResult(cc.callId,CCResult.successWithNoKey(result)) }
                })
                return true
            }
        }
        // Reached only by synchronous actions, so each call still gets exactly one result.
        CC.sendCCResult(cc.callId,CCResult.success())
        return false
    }
}
