/*
 * Pairs a presenter with a view for the course index screen. Most presenter requests have a
 * matching succeed and failure callback on the view, but updateAbsent has only a success callback
 * and liveUpdateAbsent has none. A successful init delivers courses, progress and calendar data
 * together, refresh delivers courses and progress, and monthChange and getByData each deliver one
 * course list.
 */
package com.veldanix.meten_me.uik.hello

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.meten_me.model.entity.hello.HelloCourse
import com.veldanix.meten_me.model.entity.hello.HelloProgress

interface LightIndexContract {
    interface Presenter : BasePresenter {
        fun init()
        fun monthChange(year: Int, month: Int)
        fun getByData(dateTime: Long)
        fun refresh(dateTime: Long)
        fun updateAbsent(course: HelloCourse)
        fun liveUpdateAbsent(course: HelloCourse)
    }

    interface View : BaseView<Presenter> {
        fun initFailure(msg: String)
        fun initSucceed(course: List<HelloCourse>, progress: HelloProgress, calender: List<HelloCourse>)
        fun refreshFailure(msg: String)
        fun refreshSucceed(course: List<HelloCourse>, progress: HelloProgress)
        fun getByDataFailure(msg: String)
        fun getByDataSucceed(course: List<HelloCourse>)
        fun monthChangeFailure(msg: String)
        fun monthChangeSucceed(course: List<HelloCourse>)
        fun updateAbsentSucceed(course: HelloCourse)
    }

}
