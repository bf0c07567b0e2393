/*
 * Declares the MVP pair for the find screen. The presenter takes requests to refresh, page, book,
 * cancel and fetch the waiting course. The view gets each result back through a matching success
 * or failure callback, and each failure callback carries only a nullable message string.
 */
package com.veldanix.meten_me.uik.main.find

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.model.entity.FindCourse

interface FindContract {
    interface Presenter : BasePresenter {
        fun isCanBook(): Boolean
        fun reset()
        fun refresh()
        fun loadMore()
        fun book(course: FindBookCourse)
        fun unBook(course: FindCourse)
        fun getWaiting()
    }

    interface View : BaseView<Presenter> {
        /**
         * Either course may be null, and the presenter allows booking only when both are null.
         */
        fun timetable(wait: FindCourse?, history: FindCourse?)
        fun failure(msg: String?)
        fun loadFailure(msg: String?)
        fun loadBigSucceed(result: List<FindBookCourse>?)
        fun loadPublicSucceed(result: List<FindBookCourse>?)
        fun bookFailure(msg: String?)
        fun bookSucceed(course: FindBookCourse)
        fun unBookFailure(msg: String?)
        fun unBookSucceed(course: FindCourse)
        fun getWaitingFailure(msg: String?)
        fun getWaitingSucceed(course: FindCourse?)
    }
}
