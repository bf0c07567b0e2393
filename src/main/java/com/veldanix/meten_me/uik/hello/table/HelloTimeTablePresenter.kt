package com.veldanix.meten_me.uik.hello.table

import com.veldanix.meten.network.NetworkError
import com.veldanix.meten.network.OnResultListener
import com.veldanix.meten_me.model.entity.hello.HelloSubject
import com.veldanix.meten_me.nettask.task.hello.HelloTimeTableTask
import com.veldanix.meten_me.nettask.task.hello.UpdateHelloAttendTask
import com.veldanix.meten_me.nettask.taskimp.hello.HelloTimeTableTaskImp
import com.veldanix.meten_me.nettask.taskimp.hello.UpdateHelloAttendTaskImp

/**
 * Connects the timetable view to network tasks for loading subjects and for posting attendance.
 * Setup registers the presenter with the view and creates the load task. The two update tasks are
 * created on first use and then reused. Results go to the view only while it is non-null, and
 * onDestroy clears it.
 */
class HelloTimeTablePresenter(view: HelloTimeTableContract.View) :
    HelloTimeTableContract.Presenter {

    var view: HelloTimeTableContract.View? = null
    var task: HelloTimeTableTask
    var updateTask: UpdateHelloAttendTask? = null
    var updateLiveTask: UpdateHelloAttendTask? = null


    init {
        this.view = view
        // Registration happens during construction, so the view holds its presenter before any
        // call is made.
        view.setPresenter(this)
        task = HelloTimeTableTaskImp()
    }

    override fun get() {
        task.get(object : OnResultListener<List<HelloSubject>, NetworkError> {

            override fun onSuccess(result: List<HelloSubject>) {
                view?.getSucceed(result)
            }

            override fun onFailure(failure: NetworkError) {
                // A null error message is passed on as an empty string.
                view?.getFailure(failure.message.orEmpty())
            }
        })
    }

    override fun updateAttend(bookRecordId: Int) {
        if (updateTask == null) {
            updateTask = UpdateHelloAttendTaskImp()
        }
        updateTask?.update(bookRecordId, object : OnResultListener<Boolean, NetworkError> {
            override fun onSuccess(result: Boolean) {
                // The booking id is echoed back so the view knows which record succeeded; the
                // Boolean result is not read.
                view?.updateSucceed(bookRecordId)
            }

            override fun onFailure(failure: NetworkError) {

            }
        })
    }

    override fun liveUpdateAttend(bookRecordId: Int) {
        // Lazy creation like updateAttend, but kept in its own field, so this task is separate
        // from updateTask.
        updateLiveTask = updateLiveTask ?: UpdateHelloAttendTaskImp()
        updateLiveTask?.update(bookRecordId, object : OnResultListener<Boolean, NetworkError> {
            override fun onSuccess(result: Boolean) {

            }

            override fun onFailure(failure: NetworkError) {
            }
        })
    }

    override fun onDestroy() {
        // Once the view is null, callbacks that finish later reach nothing.
        view = null
        task.cancel()
        updateTask?.cancel()
    }

}
