package com.veldanix.points.ui.goods.details.address

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.Address
import com.veldanix.points.nettask.imp.order.PutAddressTaskImp
import com.veldanix.points.nettask.task.PutAddressTask

class MyPreenter constructor(view: Contract.View) : Contract.Presenter {

    private var view: Contract.View? = view
    private var task: PutAddressTask

    init {
        view.setPresenter(this)
        task = PutAddressTaskImp()
    }

    override fun save(result: Address) {
        task.put(result,object :OnResultListener<Address,NetworkError>{
            override fun onSuccess(result: Address) {
                view?.saveSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                // A failure with a null message falls back to the generic "错误", so the view is
                // always told and the progress dialog is hidden.
                view?.saveFailure(failure.message?:"错误")
            }

        })
    }

    override fun onDestroy() {
        // The view is nulled first, so no callback can reach it while or after the task is
        // cancelled.
        view = null
        task.cancel()
    }
}
