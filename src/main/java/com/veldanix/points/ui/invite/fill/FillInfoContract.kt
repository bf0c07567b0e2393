/*
 * Defines the view/presenter pair for submitting an InviteFill: the presenter's save reports back
 * through saveSucceed or saveFailure with a message.
 */
package com.veldanix.points.ui.invite.fill

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.invite.InviteFill

@Deprecated("此功能被废弃")
interface FillInfoContract {
    interface View : BaseView<Presenter> {
        fun saveSucceed()

        fun saveFailure(msg: String)
    }

    interface Presenter : BasePresenter {
        fun save(value: InviteFill)
    }
}
