/*
 * Pages the courses of one level from GetFindLessonTask, PAGE_SIZE items at a time, and books a
 * chosen course through a booking task created on first use. get and loadMore share index, the
 * page number sent to the task. get resets it to 0 and each successful response advances it, so a
 * loadMore after a successful first page asks for page 1. Results go to the view set in init;
 * onDestroy clears the view and cancels both tasks.
 */
package com.veldanix.meten_me.uik.main.find.all.f

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.nettask.dto.BookDto
import com.veldanix.meten_me.nettask.task.book.BookCourseTask
import com.veldanix.meten_me.nettask.task.find.GetFindLessonTask
import com.veldanix.meten_me.nettask.taskimp.book.BooKCourseTaskImp
import com.veldanix.meten_me.nettask.taskimp.find.GetFindLessonTskImp

private const val PAGE_SIZE = 18

/**
 * Pages the courses of one level; get restarts from the first page.
 */
class MyPresenter(view: Contract.View, private val level: Int) : Contract.Presenter {

    private var mView: Contract.View? = view
    private val task: GetFindLessonTask = GetFindLessonTskImp()
    private var bookTask: BookCourseTask? = null
    /**
     * Page number for the next request; it grows only on success, so a failed loadMore asks for
     * the same page again.
     */
    private var index = 0

    init {
        view.setPresenter(this)
    }

    override fun get() {
        index = 0
        task.get(level, index, PAGE_SIZE, object : OnResultListener<List<FindBookCourse>, NetworkError> {
            override fun onSuccess(result: List<FindBookCourse>?) {
                index++
                mView?.getSucceed(result.orEmpty().toMutableList())
            }

            override fun onFailure(failure: NetworkError?) {
                mView?.getFailure(failure?.message ?: "")
            }
        })
    }

    override fun loadMore() {
        task.get(level, index, PAGE_SIZE, object : OnResultListener<List<FindBookCourse>, NetworkError> {
            override fun onSuccess(result: List<FindBookCourse>?) {
                index++
                mView?.loadSucceed(result.orEmpty().toMutableList())
            }

            override fun onFailure(failure: NetworkError?) {
                mView?.loadFailure(failure?.message ?: "")
            }
        })
    }

    override fun book(course: FindBookCourse) {
        val dto = BookDto()
        dto.arrangeCourseId = course.arrangeCourseId
        dto.returnCode = course.returnCode
        dto.contractLevelId = course.bookContractLevelId
        dto.productLevelId = course.bookProductLevelId
        // A fixed booking source, sent with every booking made from this screen.
        dto.bookSource = 103
        // The booking task is created lazily, so the ?. in onDestroy skips cancel when no booking
        // was made.
        if (bookTask == null) bookTask = BooKCourseTaskImp()
        bookTask?.book(dto, object : OnResultListener<String, NetworkError> {
            override fun onSuccess(result: String?) {
                mView?.bookSucceed(course)
            }

            override fun onFailure(failure: NetworkError?) {
                mView?.bookFailure(failure?.message)
            }
        })
    }

    override fun onDestroy() {
        mView = null
        task.cancel()
        bookTask?.cancel()
    }
}
