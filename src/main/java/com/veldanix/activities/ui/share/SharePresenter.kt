/*
 * Loads the share screen for a view. A refresh fetches the total coins, the share steps and the
 * first page of shared records in parallel and delivers them together, while loadMore fetches
 * later pages. Each request throws NetworkError when its response is not ok, and results reach the
 * view on the main thread. The params map (pageSize and pageIndex) and the next page number in
 * index are shared by refresh and loadMore, so loadMore continues from the page after the last one
 * loaded. onDestroy detaches the view.
 */
package com.veldanix.activities.ui.share

import com.veldanix.activities.modle.MyShare
import com.veldanix.activities.modle.ShareStep
import com.veldanix.activities.modle.ShareTotalCoins
import com.veldanix.activities.net.GetRetrofit
import com.veldanix.meten.ThreeCouple
import com.veldanix.meten.network.ExceptionHandle
import com.veldanix.meten.network.NetworkError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

class SharePresenter(var view: Contract.View?) : Contract.Presenter {

    private var disposable: Disposable? = null

    private val params by lazy { HashMap<String, Int>() }
    /**
     * Next page for loadMore. It is set to 2 after a refresh and raised by one after each
     * successful loadMore, so a failed load retries the same page.
     */
    private var index = 1

    init {
        view?.setPresenter(this)
        params["pageSize"] = 30
    }

    override fun refresh() {
        // Cancels a refresh that is still in flight, so only the newest refresh reaches the view.
        disposable?.run {
            if (isDisposed.not()) dispose() else null
        }

        val total = GetRetrofit.get().getShareTotalCoin().map {
            if (!it.isOk()) throw NetworkError(it.errorCode, it.errorMessage) else it.data
        }.subscribeOn(Schedulers.io())

        val step = GetRetrofit.get().getShareConfig().map {
            if (!it.isOk()) throw NetworkError(it.errorCode, it.errorMessage) else it.data
        }.subscribeOn(Schedulers.io())

        params["pageIndex"] = 1
        val list = GetRetrofit.get().getShareList(params).map {
            if (!it.isOk()) throw NetworkError(it.errorCode, it.errorMessage) else it.data.rows
        }.subscribeOn(Schedulers.io())


        // zip emits once, after all three requests succeed. An error in any of them fails the
        // whole refresh.
        disposable =
            Observable.zip(total, step, list, Function3<ShareTotalCoins, List<ShareStep>, List<MyShare>, ThreeCouple<ShareTotalCoins, List<ShareStep>, List<MyShare>>> { t1, t2, t3 ->
                ThreeCouple(t1, t2, t3)
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        view?.refreshFailure(ExceptionHandle.handleException(it).message.orEmpty())
                    }
                    .subscribe({
                        index = 2
                        view?.refreshSucceed(it.valueB, it.valueA, it.valueC)
                    }, {})

    }

    override fun loadMore() {
        params["pageIndex"] = index
        GetRetrofit.get().getShareList(params).map {
            if (!it.isOk()) throw NetworkError(it.errorCode, it.errorMessage) else it.data.rows
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    view?.loadMoreFailure(ExceptionHandle.handleException(it).message.orEmpty())
                }
                .subscribe({
                    ++index
                    view?.loadMoreSucceed(it)
                }, {})
    }

    override fun onDestroy() {
        view = null
        disposable?.run {
            if (isDisposed.not()) dispose() else null
        }
    }

}
