/*
 * Presents the lesson detail screen: it fetches one scheduled course's details and submits a
 * booking for it, passing each result back to the attached view. The constructor stores the view
 * and registers itself with it, so the view can call get and book at once. Both network calls
 * report back through listeners that reach the view only if it is still attached. onDestroy
 * detaches the view and cancels any running task, so late callbacks after it do nothing.
 */
package com.veldanix.meten_me.uik.main.find.details

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.nettask.dto.BookDto
import com.veldanix.meten_me.nettask.task.book.BookCourseTask
import com.veldanix.meten_me.nettask.task.find.GetLessonDetailsTask
import com.veldanix.meten_me.nettask.taskimp.book.BooKCourseTaskImp
import com.veldanix.meten_me.nettask.taskimp.find.GetLessonDetailsImp

class FindLessonDetailsPresenter(view: FindLessonDetailsContract.View)
    : FindLessonDetailsContract.Presenter {

    /**
     * Created in the constructor and cancelled in onDestroy.
     */
    private val getDetailsTask: GetLessonDetailsTask
    /**
     * Created on the first book call and reused for later bookings; it stays null if no booking is
     * made.
     */
    private var bookTask: BookCourseTask? = null

    /**
     * Nullable so that onDestroy can detach the view and callbacks arriving later are ignored.
     */
    private var view: FindLessonDetailsContract.View? = null

    init {
        this.view = view
        getDetailsTask = GetLessonDetailsImp()
        view.setPresenter(this)
    }

    override fun get(arrangeCourseId: Int) {
        getDetailsTask.get(arrangeCourseId,object:OnResultListener<FindBookCourse,NetworkError>{
            override fun onSuccess(result: FindBookCourse?) {
                // The result may be null and is passed on unchanged; the view must handle that.
                view?.getDetailsSucceed(result)
            }

            override fun onFailure(failure: NetworkError?) {
                view?.getDetailsFailure(failure!!.message)
            }
        })
    }

    override fun book(course: FindBookCourse) {
        // Built lazily, so a screen that never books never creates a booking task.
        if (bookTask == null) {
            bookTask = BooKCourseTaskImp()
        }
        val bookDto = BookDto()
        bookDto.arrangeCourseId = course.arrangeCourseId
        bookDto.returnCode = course.returnCode
        bookDto.contractLevelId = course.bookContractLevelId
        bookDto.productLevelId = course.bookProductLevelId
        // A fixed source code is sent with every booking from this screen.
        bookDto.bookSource = 103

        bookTask?.book(bookDto,object :OnResultListener<String,NetworkError>{
            override fun onSuccess(result: String?) {
                view?.bookSucceed()
            }

            override fun onFailure(failure: NetworkError?) {
                view?.bookFailure(failure!!.message)
            }
        })
    }

    override fun onDestroy() {
        view = null
        // The view is cleared before cancelling, so any callback that still arrives finds it null
        // and does nothing.
        getDetailsTask.cancel()
        bookTask?.cancel()
    }
}
