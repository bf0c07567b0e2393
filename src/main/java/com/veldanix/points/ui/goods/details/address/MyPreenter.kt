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
                // A failure with a null message returns without calling the view, so the progress
                // dialog is not hidden.
                view?.saveFailure(failure.message?:return)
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
