/*
 * Pairs the lesson-details screen with its presenter: get and book requests on the Presenter are
 * answered through the View's matching success and failure callbacks.
 */
package com.veldanix.meten_me.uik.main.find.details

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.FindBookCourse

interface FindLessonDetailsContract {
    interface View : BaseView<Presenter> {
        fun getDetailsSucceed(course : FindBookCourse?)

        fun getDetailsFailure(msg: String?)

        fun bookSucceed()

        fun bookFailure(msg: String?)
    }
    interface Presenter : BasePresenter {
        fun get(arrangeCourseId: Int)

        fun book(course: FindBookCourse)

    }
}
