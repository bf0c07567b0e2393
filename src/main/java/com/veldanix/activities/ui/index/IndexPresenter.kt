/*
 * Fetches pages of Activities through a GetDataTask and passes the results to an optional view,
 * with index holding the next page number. refresh always asks for page 1 and sets index to 2 on
 * success. Each successful loadMore advances index by one. onDestroy clears view so late callbacks
 * are dropped, then cancels the task.
 */
package com.veldanix.activities.ui.index

import com.veldanix.activities.modle.Activities
import com.veldanix.activities.net.task.GetDataTask
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener

class IndexPresenter(
    var view: Contract.View? = null,
    var task: GetDataTask
) : Contract.Presenter {
    private var index: Int

    init {
        // The view receives this presenter while the presenter is still being constructed.
        view?.setPresenter(this)
        index = 1
    }

    override fun refresh() {
        task.get(1, object : OnResultListener<List<Activities>, NetworkError> {
            override fun onSuccess(result: List<Activities>) {
                index = 2
                view?.refreshSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                view?.refreshFailure(failure.message.orEmpty())
            }
        })
    }

    override fun loadMore() {
        task.get(index, object : OnResultListener<List<Activities>, NetworkError> {

            override fun onSuccess(result: List<Activities>) {
                index++
                view?.loadMoreSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                view?.loadMoreFailure(failure.message.orEmpty())
            }
        })
    }

    override fun onDestroy() {
        view = null
        task.cancel()
    }
}
