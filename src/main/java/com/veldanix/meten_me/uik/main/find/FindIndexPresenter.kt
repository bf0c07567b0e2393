/*
 * Runs the find screen's course list and booking. refresh resets paging and makes one combined
 * request that reports the waiting and history courses and then the first public page. loadMore
 * keeps paging through public courses until a page comes back short, then switches to big-class
 * courses from page zero. The action and index fields are paging state that the network callbacks
 * change, so each loadMore depends on the last result that arrived. isCanBook is recomputed by
 * refresh, cleared after a successful booking and set again after a successful cancel. onDestroy
 * detaches the view and cancels the fetch tasks.
 */
package com.veldanix.meten_me.uik.main.find

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.meten_me.model.entity.FindBookCourse
import com.veldanix.meten_me.model.entity.FindCourse
import com.veldanix.meten_me.nettask.dto.BookDto
import com.veldanix.meten_me.nettask.dto.CancelBookDto
import com.veldanix.meten_me.nettask.task.book.BookCourseTask
import com.veldanix.meten_me.nettask.task.find.GetFindIndexTask
import com.veldanix.meten_me.nettask.task.find.GetFindWaitingTask
import com.veldanix.meten_me.nettask.task.timetable.CancelBookTask
import com.veldanix.meten_me.nettask.taskimp.book.BooKCourseTaskImp
import com.veldanix.meten_me.nettask.taskimp.book.CancelBookTaskImp
import com.veldanix.meten_me.nettask.taskimp.find.GetFindIndexBigClassTskImp
import com.veldanix.meten_me.nettask.taskimp.find.GetFindIndexPublicTskImp
import com.veldanix.meten_me.nettask.taskimp.find.GetFindWaitingTaskImp
import com.veldanix.meten_me.nettask.toolbox.GetFindTask

class FindIndexPresenter constructor(view: FindContract.View) : FindContract.Presenter {

    /**
     * Single request that delivers the timetable courses and the first public page through
     * separate callbacks.
     */
    private val getFindTask = GetFindTask()
    /**
     * Assigned at the start of every loadMore before it is used, so it always points at the source
     * for the current action.
     */
    private lateinit var getFindIndexTask: GetFindIndexTask
    private val getPublicTask: GetFindIndexTask = GetFindIndexPublicTskImp()
    private val getBigTask: GetFindIndexTask = GetFindIndexBigClassTskImp()
    private var mView: FindContract.View? = null
    private var bookTask: BookCourseTask? = null
    private var unBookTask: CancelBookTask? = null
    private var action = ACTION_PUBLIC
    /**
     * Page number sent with the next list request. It is raised after each successful page and set
     * back to zero when the source changes.
     */
    private var index = 0
    private var getWaitingTask: GetFindWaitingTask? = null
    /**
     * Stays true until refresh reports an existing waiting or history course, or until a booking
     * succeeds.
     */
    private var isCanBook = true

    override fun isCanBook(): Boolean {
        return isCanBook
    }

    init {
        mView = view
        view?.setPresenter(this)
    }

    override fun reset() {
        // Only rewinds paging to the first public page and starts no request; refresh calls it
        // before fetching.
        this.action = ACTION_PUBLIC
        this.index = 0
    }

    override fun refresh() {
        reset()
        getFindTask
                .execute(object : GetFindTask.OnGetFindResultListener {

                    override fun timetable(waiting: FindCourse?, history: FindCourse?) {
                        // Booking is allowed only when both courses are absent. For example, a
                        // non-null waiting course with a null history course gives false.
                        isCanBook = waiting == null && history == null
                        mView?.timetable(waiting, history)
                    }


                    override fun publicResult(cours: List<FindBookCourse>?) {
                        mView?.loadPublicSucceed(cours)
                        // The combined request has already consumed the first page, so the next
                        // loadMore asks for the following one.
                        index++
                        // A short page means the public list is exhausted; continue with big classes
                        if (cours == null || cours.size < PAGE_SIZE) {
                            action = ACTION_BIG
                            index = 0
                        }
                    }

                    override fun publicFailure(error: NetworkError?) {
                        mView?.loadFailure(error?.message)
                    }

                    override fun failure(error: NetworkError?) {
                        mView?.failure(error?.message)
                    }
                })
    }

    override fun loadMore() {
        // Chosen on each call, so a switch to big classes made by an earlier callback takes effect
        // on this request.
        getFindIndexTask = if (action == ACTION_PUBLIC) getPublicTask else getBigTask

        getFindIndexTask.get(index, PAGE_SIZE, object : OnResultListener<List<FindBookCourse>, NetworkError> {

            override fun onSuccess(result: List<FindBookCourse>?) {
                // The source is read when the response arrives. A public page of 12 items, which
                // is fewer than the 18 in a page, is shown and then switches paging to big classes
                // at page zero.
                if (action == ACTION_PUBLIC) {
                    mView?.loadPublicSucceed(result)
                    index++
                    if (result == null || result.size < PAGE_SIZE) {
                        action = ACTION_BIG
                        index = 0
                    }
                } else {
                    mView?.loadBigSucceed(result)
                    // Big-class pages have no end check, so later calls keep asking for higher
                    // pages.
                    index++
                }
            }

            override fun onFailure(failure: NetworkError?) {
                mView?.loadFailure(failure?.message)
            }
        })
    }

    override fun book(course: FindBookCourse) {
        val dto = BookDto()
        dto.arrangeCourseId = course.arrangeCourseId
        dto.returnCode = course.returnCode
        dto.contractLevelId = course.bookContractLevelId
        dto.productLevelId = course.bookProductLevelId
        dto.bookSource = 103
        // Created on first use and reused for every later booking.
        bookTask = if (null == bookTask) BooKCourseTaskImp() else bookTask
        bookTask?.book(dto, object : OnResultListener<String, NetworkError> {

            override fun onSuccess(result: String?) {
                // Blocks further booking until a cancel succeeds or a refresh recomputes the flag.
                isCanBook = false
                mView?.bookSucceed(course)
            }

            override fun onFailure(failure: NetworkError?) {
                mView?.bookFailure(failure!!.message)
            }
        })
    }

    override fun unBook(course: FindCourse) {
        val dto = CancelBookDto()
        dto.bookRecordId = course.getBookRecordId()
        dto.bookSource = 103
        unBookTask = if (null == unBookTask) CancelBookTaskImp() else unBookTask
        unBookTask?.cancel(dto, object : OnResultListener<String, NetworkError> {

            override fun onSuccess(result: String?) {
                // After cancelling, the user may book again.
                isCanBook = true
                mView?.unBookSucceed(course)
            }

            override fun onFailure(failure: NetworkError) {
                mView?.unBookFailure(failure.message)
            }
        })
    }

    override fun getWaiting() {
        getWaitingTask = if (null == getWaitingTask) GetFindWaitingTaskImp() else getWaitingTask
        getWaitingTask?.get(object : OnResultListener<List<FindCourse>, NetworkError> {

            override fun onSuccess(result: List<FindCourse>?) {
                // Only the first waiting course is passed on. A null or empty list reports null.
                var course: FindCourse? = null
                if (result != null && result.isNotEmpty()) {
                    course = result[0]
                }
                mView?.getWaitingSucceed(course)
            }

            override fun onFailure(failure: NetworkError?) {
                mView?.getWaitingFailure(failure?.message)
            }
        })
    }

    override fun onDestroy() {
        // Cleared first, so any callback that arrives late finds no view and does nothing.
        mView = null

        if (null != getFindTask) {
            getFindTask.cancel()
        }

        if (null != getBigTask) {
            getBigTask.cancel()
        }

        getPublicTask.cancel()

        getWaitingTask?.cancel()
    }
}
