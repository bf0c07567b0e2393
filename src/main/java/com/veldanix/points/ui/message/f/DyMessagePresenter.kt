/*
 * Fetches PointsMsg pages through a GetDyMsgTask and passes each result to the view, tracking
 * which page load-more should ask for next.
 */
package com.veldanix.points.ui.message.f

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.PointsMsg
import com.veldanix.points.nettask.task.GetDyMsgTask

class DyMessagePresenter(view: DyMessageContract.View,private val  task: GetDyMsgTask) : DyMessageContract.Presenter {

    private var view: DyMessageContract.View? = view
    /**
     * Next page for loadMore. Refresh always asks for page 0 and resets this to 1, so after a
     * refresh and two load-mores it is 3.
     */
    private var index = 0

    init {
        view.setPresenter(this)
    }

    override fun refresh() {
        task.get(0,object:OnResultListener<List<PointsMsg>,NetworkError>{
            override fun onSuccess(result: List<PointsMsg>) {
                index=1
                view?.refreshSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                view?.refreshFailure(failure.message ?: "")
            }
        })
    }

    override fun loadMore() {
        task.get(index,object:OnResultListener<List<PointsMsg>,NetworkError>{
            override fun onSuccess(result: List<PointsMsg>) {
                // Advanced only on success, so a failed load-more retries the same page.
                index++
                view?.loadMoreSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                view?.loadMoreFailure(failure.message ?: "")
            }
        })
    }

    override fun onDestroy() {
        // Clearing view drops late results, and cancel stops the pending request.
        view=null
        task.cancel()
    }
}
