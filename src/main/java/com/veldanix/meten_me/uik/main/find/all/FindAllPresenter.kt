/*
 * Fetches the guide levels through GetGuideLevelTask and passes them to the view, which gets this
 * presenter from the setPresenter call in init. A null result reaches the view as an empty list,
 * and a failure as its message or an empty string. onDestroy drops the view, so later callbacks
 * reach nothing, and cancels the task.
 */
package com.veldanix.meten_me.uik.main.find.all

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.meten_me.model.entity.GuideLevel
import com.veldanix.meten_me.nettask.task.find.GetGuideLevelTask
import com.veldanix.meten_me.nettask.taskimp.find.GetGuideLevelTaskImp

/**
 * Loads the guide levels, one pager page each.
 */
class FindAllPresenter(view: FindAllContract.View) : FindAllContract.Presenter {

    private var mView: FindAllContract.View? = view
    private val task: GetGuideLevelTask = GetGuideLevelTaskImp()

    init {
        view.setPresenter(this)
    }

    override fun get() {
        task.get(object : OnResultListener<List<GuideLevel>, NetworkError> {
            override fun onSuccess(result: List<GuideLevel>?) {
                mView?.getSucceed(result ?: emptyList())
            }

            override fun onFailure(failure: NetworkError?) {
                mView?.getFailure(failure?.message ?: "")
            }
        })
    }

    override fun onDestroy() {
        mView = null
        task.cancel()
    }
}
