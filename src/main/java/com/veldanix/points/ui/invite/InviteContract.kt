/*
 * Declares the view/presenter pair for invite steps: the view receives either a step list or a
 * failure message, and the presenter exposes one get() trigger.
 */
package com.veldanix.points.ui.invite

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.invite.InviteStep

interface InviteContract {

    interface View : BaseView<Presenter> {

        fun getSucceed(steps: List<InviteStep>)

        fun getFailure(msg: String)
    }

    interface Presenter : BasePresenter {

        fun get()
    }
}
