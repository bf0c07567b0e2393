/*
 * Submits an InviteFill through InviteFriendTask and relays the outcome to the view. The
 * constructor registers this presenter with the view. onDestroy drops the view and cancels the
 * task, so later callbacks reach no view.
 */
package com.veldanix.points.ui.invite.fill

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.points.entity.invite.InviteFill
import com.veldanix.points.nettask.imp.InviteFriendTaskImp
import com.veldanix.points.nettask.task.InviteFriendTask

@Deprecated("此功能被废弃")
class FillInfoPresenter(view: FillInfoContract.View) : FillInfoContract.Presenter {

    var task: InviteFriendTask = InviteFriendTaskImp()

    var view: FillInfoContract.View? = view

    init {
        view.setPresenter(this)
    }

    override fun save(value: InviteFill) {
        task.fill(value, object : OnResultListener<Boolean, NetworkError> {
            // The Boolean result is not inspected, so any success callback, even with false or
            // null, counts as saved.
            override fun onSuccess(result: Boolean?) {
                if (view != null) {
                    view!!.saveSucceed()
                }
            }

            override fun onFailure(failure: NetworkError) {
                if (view != null) {
                    // A null message becomes an empty string, so the view may show an empty toast.
                    view!!.saveFailure(failure.message.orEmpty())
                }
            }
        })
    }

    override fun onDestroy() {
        view = null
        task.cancel()
    }
}
