/*
 * Sends a tool exchange request through a lazily created ExchangeToolTaskImp and forwards its
 * success or failure to the view. Constructing it registers it with the view through setPresenter.
 */
package com.veldanix.points.ui.tools.exchaged

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.PointsTool
import com.veldanix.points.nettask.imp.tool.ExchangeToolTaskImp
import com.veldanix.points.nettask.task.ExchangeToolTask

class ExchangePresenter(view: ExchangeContract.View) : ExchangeContract.Presenter {
    private var view: ExchangeContract.View? = view

    init {
        view.setPresenter(this)
    }

    private var task: ExchangeToolTask? = null

    /**
     * The task is created on first use and reused for later exchanges; only the tool's propId and
     * the count are sent.
     */
    override fun exchange(value: PointsTool, num: Int) {
        if (task == null) {
            task = ExchangeToolTaskImp()
        }
        task?.exchange(value.propId, num, object : OnResultListener<Boolean, NetworkError> {
            override fun onSuccess(result: Boolean?) {
                view?.exchangeSucceed()
            }

            override fun onFailure(failure: NetworkError) {
                view?.exchangeFailure(failure.code, failure.message)
            }

        })
    }

    override fun onDestroy() {
        // Clearing view turns any callback that still arrives after cancel into a no-op.
        view = null
        task?.cancel()
    }
}
