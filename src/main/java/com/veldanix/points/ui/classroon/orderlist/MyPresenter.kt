/*
 * Loads the room orders page by page from ClassroomApi with RxJava, fetching on the io scheduler
 * and delivering to the view on the main thread. refresh cancels any pending calls and asks for
 * page 0, while loadMore asks for page index. Both turn a non-OK response into a NetworkError so
 * it reaches the error callback, where ExceptionHandle turns it into a message.
 */
package com.veldanix.points.ui.classroon.orderlist

import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import com.veldanix.points.nettask.api.ClassroomApi
import com.veldanix.points.network.GetPointsRetrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MyPresenter(var view: Contract.View? = null) : Contract.Presenter {

    private val api = GetPointsRetrofit.get(ClassroomApi::class.java)

    private var disposable: Disposable? = null
    private var loadMoreDisposable: Disposable? = null
    /**
     * Next page to request: refresh sets it to 1 after page 0 arrives and each successful
     * load-more adds one, so a failed page is asked for again.
     */
    var index = 0

    init {
        view?.setPresenter(this)
    }

    override fun refresh() {
        disposable?.apply {
            if (!isDisposed) dispose()
        }
        // A pending load-more belongs to the old list, so it is dropped as well.
        loadMoreDisposable?.dispose()
        disposable = api.getOrders(0, PAGE_SIZE)
                .map {
                    if (!it.isOk) throw NetworkError(it.errorCode, it.errorMessage)
                    return@map it.data
                }
                .map { it.rows ?: emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    index = 1
                    view?.refreshSucceed(it)
                }, {
                    view?.refreshFailure(ExceptionHandle.handleException(it).message.orEmpty())
                })

    }

    override fun loadMore() {
        loadMoreDisposable = api.getOrders(index, PAGE_SIZE)
                .map {
                    if (!it.isOk) throw NetworkError(it.errorCode, it.errorMessage)
                    return@map it.data
                }
                .map { it.rows ?: emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    index++
                    view?.loadMoreSucceed(it)
                }, {
                    view?.loadMoreFailure(ExceptionHandle.handleException(it).message.orEmpty())
                })
    }


    override fun onDestroy() {
        // Clearing the view makes later results of a running request go nowhere.
        view = null
        disposable?.apply {
            if (!isDisposed) dispose()
        }
    }
}
