/*
 * Pairs a view interface with a presenter interface. Each presenter call, get, loadMore and book,
 * reports back through its own succeed and failure pair on View.
 */
package com.veldanix.meten_me.uik.main.find.all.f

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.FindBookCourse

class Contract {
    interface View : BaseView<Presenter> {
        fun getSucceed(result: MutableList<FindBookCourse>)

        fun getFailure(msg: String)

        fun loadSucceed(result: MutableList<FindBookCourse>)

        fun loadFailure(msg: String)

        fun bookSucceed(course: FindBookCourse)

        /**
         * Unlike the other failure callbacks, the message here may be null.
         */
        fun bookFailure(msg: String?)
    }

    interface Presenter : BasePresenter {
        fun get()

        fun loadMore()

        fun book(course: FindBookCourse)
    }
}
