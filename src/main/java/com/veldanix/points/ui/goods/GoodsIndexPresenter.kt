/*
 * Fetches the goods index, a pair of banner and category lists, through a GoodsIndexTask and
 * passes either both lists or a failure message to the view. The constructor registers itself with
 * the view through setPresenter. onDestroy clears the view reference and cancels the task, so a
 * callback that still arrives finds the view null and does nothing.
 */
package com.veldanix.points.ui.goods

import com.veldanix.meten.TwoCouple
import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.goods.Banner
import com.veldanix.points.entity.goods.Category
import com.veldanix.points.nettask.imp.goods.GoodsIndexTaskImp
import com.veldanix.points.nettask.task.GoodsIndexTask

class GoodsIndexPresenter(view: GoodsIndexContract.View) : GoodsIndexContract.Presenter {

    var view: GoodsIndexContract.View? = view

    var task: GoodsIndexTask = GoodsIndexTaskImp()

    init {
        view?.setPresenter(this)
    }

    override fun get() {
        task.get(object : OnResultListener<TwoCouple<List<Banner>, List<Category>>, NetworkError> {
            override fun onFailure(failure: NetworkError) {
                // A failure with a null message reaches the view with an empty message.
                view?.getFailure(failure.message.orEmpty())
            }

            override fun onSuccess(result: TwoCouple<List<Banner>, List<Category>>) {
                view?.getSucceed(result.valueA,result.valueB)
            }
        })
    }

    override fun onDestroy() {
        // The view is cleared before cancelling, so a result delivered during cancellation is
        // dropped.
        view=null
        task.cancel()
    }
}
