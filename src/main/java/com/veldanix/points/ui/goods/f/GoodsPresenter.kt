/*
 * Fetches one category's goods page by page through a GetGoodsTask and passes the results to the
 * view. index holds the next page number: get resets it to 0 and sets it to 1 on success, and each
 * successful loadMore advances it, giving pages 0, 1, 2 and so on. onDestroy clears the view, so
 * results that arrive later go nowhere.
 */
package com.veldanix.points.ui.goods.f

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.goods.Category
import com.veldanix.points.entity.goods.Goods
import com.veldanix.points.nettask.imp.goods.GetGoodsTaskImp
import com.veldanix.points.nettask.task.GetGoodsTask

class GoodsPresenter(
    view: GoodsContract.View,
    private val category: Category
) : GoodsContract.Presenter {

    private var view: GoodsContract.View? = view
    private val task: GetGoodsTask
    private var index = 0

    init {
        // Registering here is what gives the fragment its presenter, so the presenter must be
        // built before any refresh or load-more call.
        view.setPresenter(this)
        this.task = GetGoodsTaskImp()
    }

    override fun get() {
        // A pending load-more belongs to the old list, so it is dropped.
        task.cancel()
        index = 0
        task.get(category.categoryId, index, PAGE_SIZE, object : OnResultListener<MutableList<Goods>, NetworkError> {
            override fun onSuccess(result: MutableList<Goods>) {
                index = 1;
                view?.getSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                // A failure without a message reaches the view with an empty message.
                view?.getFailure(failure.message.orEmpty())
            }
        })
    }

    override fun loadMore() {
        task.get(category.categoryId, index, PAGE_SIZE, object : OnResultListener<List<Goods>, NetworkError> {
            override fun onSuccess(result: List<Goods>) {
                // The index only advances on success, so after a failure the next loadMore
                // requests the same page number again.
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
