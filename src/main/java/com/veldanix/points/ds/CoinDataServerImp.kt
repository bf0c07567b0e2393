/*
 * Keeps an in-memory coin balance seeded from the saved user info and applies local produce and
 * consume changes. Each change persists the new total through PointsAccountManger, then notifies
 * listeners on the main thread. sync() refreshes from the network: the response is saved and then
 * copied into myCoins by sync(value), which fans out to listeners. Listeners receive the live
 * myCoins object, while getMyCoin hands out a copy.
 */
package com.veldanix.points.ds

import android.os.Handler
import android.os.Looper

import com.veldanix.meten.network.NetworkError
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.entity.MyCoins
import com.veldanix.points.entity.PointsUserInfo
import com.veldanix.points.nettask.api.UserApi
import com.veldanix.points.network.GetPointsRetrofit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CoinDataServerImp: CoinDataServer(){
    /**
     * Subscription of the latest network refresh, kept so sync() can dispose it before starting
     * another.
     */
    private var disposable:Disposable?=null
    private var myCoins=MyCoins()
    /**
     * Main-looper handler, so listener callbacks run on the UI thread whichever thread changed the
     * balance.
     */
    private var handler= Handler(Looper.getMainLooper())
    init {
        // With no stored user info, the balance stays as a freshly constructed MyCoins.
        PointsAccountManger.getUserInfo()?.let {
            myCoins.apply {
                diamonds=it.diamonds
                experiences=it.experiences
                goldCoins=it.goldCoins
            }
        }
    }
    override fun register(listener: CoinChangeListener) {
        super.register(listener)
        // Pushes the current balance at once, on the caller's thread, so a new listener does not
        // wait for the next change.
        listener.change(myCoins)
    }
    override fun getMyCoin(): MyCoins {
        // Copying field by field means changes a caller makes to the result never reach the cached
        // balance or listeners.
        val coins=MyCoins()
        coins.diamonds=myCoins.diamonds
        coins.goldCoins=myCoins.goldCoins
        coins.experiences=myCoins.experiences
        return coins
    }

    override fun notifyDataChange() {
        // Delivery is deferred to a posted message, so listeners see the values current when it
        // runs, which may include later changes.
        handler.post {
            mObservers.forEach {
                it.change(myCoins)
            }
        }
    }

    override fun produceGold(num: Float) {
        myCoins.goldCoins+=num
        PointsAccountManger.updateCoin(myCoins.goldCoins)
        notifyDataChange()
    }

    override fun produceDiamond(num: Float) {
        myCoins.diamonds+=num
        PointsAccountManger.updateDiamond(myCoins.diamonds)
        notifyDataChange()
    }

    override fun consumeGold(num: Float) {
        // Nothing compares num with the balance first: 5 gold minus 8 stores and broadcasts -3.
        myCoins.goldCoins-=num
        PointsAccountManger.updateCoin(myCoins.goldCoins)
        notifyDataChange()
    }

    override fun consumeDiamond(num: Float) {
        myCoins.diamonds-=num
        PointsAccountManger.updateDiamond(myCoins.diamonds)
        notifyDataChange()
    }

    /**
     * Does not persist anything itself; netWorkTask saves the user info before calling this, and
     * the local produce and consume methods persist their own totals.
     */
    override fun sync(value: MyCoins) {
        myCoins.diamonds=value.diamonds
        myCoins.experiences=value.experiences
        myCoins.goldCoins=value.goldCoins
        notifyDataChange()
    }

    override fun sync() {
        // cancel a running request before starting a new one
        disposable?.apply {
            // apply returns the non-null disposable, so exactly one netWorkTask call happens, and
            // the elvis branch runs only before the first request.
            if (isDisposed.not())dispose()
            netWorkTask()
        }?:netWorkTask()
    }
    /**
     * A non-ok response throws, and retry(3) resubscribes up to three more times; a final error
     * reaches subscribe(), which ignores it so the cached balance stays.
     */
    private fun netWorkTask(){
        // The first map runs on an io thread; after observeOn the second map saves and syncs on
        // the main thread.
        disposable=GetPointsRetrofit.get(UserApi::class.java).getUserInfo()
            .map {
                if (it.isOk){
                    it.data
                }else{
                    // Throwing inside map turns a non-ok response into an error signal that retry
                    // can act on.
                    throw NetworkError(-1, it.errorMessage)
                }

            }
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                PointsAccountManger.saveUserInfo(it)
                sync(it)
                // The emitted value is unused; it only gives the map a result.
                true
            }.subscribe({}, {})
    }

}
