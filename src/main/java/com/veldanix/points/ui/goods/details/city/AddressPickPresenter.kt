/*
 * Connects an address-pick view to a network task that loads city data: construction registers
 * this presenter with the view and creates the task, getCity starts the request and forwards
 * success or failure to the view, and onDestroy detaches the view and cancels the task.
 */
package com.veldanix.points.ui.goods.details.city

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.ChainAddress
import com.veldanix.points.nettask.imp.GetChinaAddressTaskImp
import com.veldanix.points.nettask.task.GetChinaAddressTask

class AddressPickPresenter(view: AddressPickContract.View) : AddressPickContract.Presenter {

    /**
     * Nullable so onDestroy can drop it; any callback that arrives after that reaches no view.
     */
    private var view: AddressPickContract.View? = view
    private var getCityTask: GetChinaAddressTask

    init {
        view.setPresenter(this)
        getCityTask = GetChinaAddressTaskImp()
    }

    override fun getCity() {
        getCityTask.get(object : OnResultListener<ChainAddress, NetworkError> {
            override fun onSuccess(result: ChainAddress) {
                view?.getChinaCitySucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                // A failure without a message is reported to the view with an empty message.
                view?.getChinaCityFailure(failure.message ?: "")
            }

        })
    }

    override fun onDestroy() {
        this.view = null
        getCityTask.cancel()
    }
}
