/*
 * Pairs the timetable screen's view and presenter. The presenter loads subjects and posts
 * attendance updates, and the view receives the subject list, an updated booking id, or a failure
 * message.
 */
package com.veldanix.meten_me.uik.hello.table

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.hello.HelloSubject

interface HelloTimeTableContract {

    interface View : BaseView<Presenter> {

        fun getSucceed(result: List<HelloSubject>)

        fun getFailure(msg: String)

        fun updateSucceed(bookRecordId: Int)

        fun updateFailure(msg: String)
    }

    interface Presenter : BasePresenter {

        fun get()

        fun updateAttend(bookRecordId: Int)

        fun liveUpdateAttend(bookRecordId: Int)
    }
}
