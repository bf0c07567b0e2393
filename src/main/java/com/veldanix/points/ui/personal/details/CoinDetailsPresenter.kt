/*
 * Loads coin detail records for a year and month through GetCoinDetailsTask and forwards the
 * outcome to the view. It registers itself with the view on construction, and onDestroy drops the
 * view so later results are ignored.
 */
package com.veldanix.points.ui.personal.details

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.CoinDetails
import com.veldanix.points.nettask.imp.GetCoinDetailsTaskImp
import com.veldanix.points.nettask.task.GetCoinDetailsTask

class CoinDetailsPresenter(view: CoinDetailsContract.View) : CoinDetailsContract.Presenter {

    /**
     * Nullable so onDestroy can detach it; each callback goes through a safe call.
     */
    private var view: CoinDetailsContract.View? = view
    private val task: GetCoinDetailsTask

    init {
        view.setPresenter(this)
        task = GetCoinDetailsTaskImp()
    }

    override fun get(year: Int, month: Int) {
        task.get(year, month, object : OnResultListener<List<CoinDetails>, NetworkError> {
            override fun onSuccess(result: List<CoinDetails>) {
                view?.getSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                view?.getFailure(failure.message ?: "")
            }
        })
    }

    override fun onDestroy() {
        view = null
        task.cancel()
    }
}
