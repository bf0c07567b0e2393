/*
 * Connects a LightIndexContract.View to three kinds of network task: an index task for the first
 * load, day refreshes and month calendars; attendance-update tasks; and a lookup by date. Each
 * request passes the task an OnResultListener whose callbacks pass the result, or the failure
 * message (empty if null), on to the view. Callbacks reach the view through a nullable field, so
 * any callback after onDestroy does nothing. Day values arrive as epoch milliseconds and are
 * turned into year-month-day strings by one shared formatter. The update and lookup tasks are
 * created on first use and then reused.
 */
package com.veldanix.meten_me.uik.hello

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.meten.TwoCouple
import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.nettask.task.hello.GetByDataTask
import com.veldanix.meten_me.nettask.task.hello.HelloIndexTask
import com.veldanix.meten_me.nettask.task.hello.UpdateHelloAttendTask
import com.veldanix.meten_me.nettask.taskimp.hello.GetByDataTaskImp
import com.veldanix.meten_me.nettask.taskimp.hello.HelloIndexTaskImp
import com.veldanix.meten_me.nettask.taskimp.hello.UpdateHelloAttendTaskImp
import java.text.SimpleDateFormat

class LightPresenter(view: LightIndexContract.View) : LightIndexContract.Presenter {

    /**
     * Nullable so onDestroy can drop the view; every callback uses a safe call on it.
     */
    private var view: LightIndexContract.View?
    private val task: HelloIndexTask
    /**
     * Separate instances for updateAbsent and liveUpdateAbsent, so the two paths never share one
     * task object.
     */
    private var updateTask: UpdateHelloAttendTask? = null
    private var liveUpdateTask: UpdateHelloAttendTask? = null
    private var getByDataTask: GetByDataTask? = null
    /**
     * Formats epoch milliseconds in the default time zone with the pattern yyyy-MM-dd; used by
     * refresh and getByData.
     */
    private var simpleDateFormat: SimpleDateFormat

    init {
        this.view = view
        // Registers this presenter with the view during construction, before any request is made.
        this.view?.setPresenter(this)
        this.task = HelloIndexTaskImp()
        this.simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    }

    override fun updateAbsent(course: HelloCourse) {

        if (this.updateTask == null) {
            this.updateTask = UpdateHelloAttendTaskImp()
        }

        // The view is told only on success, and gets back the same course object so it can find
        // the row it passed in.
        this.updateTask?.update(course.bookRecordId, object :
            OnResultListener<Boolean, NetworkError> {
            override fun onSuccess(result: Boolean) {
                view?.updateAbsentSucceed(course)
            }

            override fun onFailure(failure: NetworkError) {
            }
        })

    }

    override fun liveUpdateAbsent(course: HelloCourse) {
        if (this.liveUpdateTask == null) {
            this.liveUpdateTask = UpdateHelloAttendTaskImp()
        }
        // Sends the same update as updateAbsent, but neither outcome is reported to the view.
        this.liveUpdateTask?.update(course.bookRecordId, object :
            OnResultListener<Boolean, NetworkError> {
            override fun onSuccess(result: Boolean) {
            }

            override fun onFailure(failure: NetworkError) {
            }
        })


    }

    override fun init() {
        this.task.init(object : OnResultListener<HelloIndexTask.Combin, NetworkError> {
            override fun onSuccess(result: HelloIndexTask.Combin) {
                // Success needs all three fields of the result to be non-null; a null field throws
                // inside the callback instead of reaching the view.
                view?.initSucceed(
                    result.today!!,
                    result.progress!!,
                    result.calendars!!
                )
            }

            override fun onFailure(failure: NetworkError) {
                view?.initFailure(failure.message.orEmpty())
            }

        })
    }

    override fun refresh(day: Long) {
        // Only today and progress go to the view here; the calendar part of the result is not
        // used.
        this.task.refresh(this.simpleDateFormat.format(day), object :
            OnResultListener<HelloIndexTask.Combin, NetworkError> {
            override fun onSuccess(result: HelloIndexTask.Combin) {
                view?.refreshSucceed(
                    result.today!!,
                    result.progress!!
                )
            }

            override fun onFailure(failure: NetworkError) {
                view?.refreshFailure(failure.message.orEmpty())
            }

        })
    }

    override fun monthChange(year: Int, month: Int) {
        this.task.getCalendar(
            year,
            month,
            object : OnResultListener<TwoCouple<List<HelloCourse>, Boolean>, NetworkError> {
                override fun onSuccess(result: TwoCouple<List<HelloCourse>, Boolean>) {
                    // Only valueA, the course list, is passed on; the Boolean in valueB is
                    // ignored.
                    this@LightPresenter.view?.monthChangeSucceed(result.valueA)
                }

                override fun onFailure(failure: NetworkError) {
                    this@LightPresenter.view?.monthChangeFailure(failure.message.orEmpty())
                }

            })
    }

    override fun getByData(dateTime: Long) {
        if (this.getByDataTask == null) {
            this.getByDataTask = GetByDataTaskImp()
        }
        // Calls cancel on the shared task before every new get, so fast date changes reuse one
        // task and drop the earlier request.
        this.getByDataTask?.cancel()
        val dataTime = this.simpleDateFormat.format(dateTime)
        this.getByDataTask?.get(dataTime, object : OnResultListener<List<HelloCourse>, NetworkError> {
            override fun onSuccess(result: List<HelloCourse>) {
                this@LightPresenter.view?.getByDataSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                this@LightPresenter.view?.getByDataFailure(failure.message.orEmpty())
            }

        })
    }

    override fun onDestroy() {
        // Only the index task is cancelled; callbacks from the other tasks still arrive, but do
        // nothing once view is null.
        this.task.cancel()
        this.view = null
    }
}
