/*
 * Retrofit interface fetching the tasks of one type, with taskType placed in the path, and the
 * count of unfinished tasks. Both return Observables that send their request on subscription.
 */
package com.veldanix.points.nettask.api;

import com.veldanix.points.entity.TaskUnFinish;
import com.veldanix.points.entity.WrapPointTask;
import com.veldanix.points.network.BaseRespond2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TaskApi {

    /**
     * 获取任务信息
     */
    @GET("/api/TaskInfo/GetUserTasks/{taskType}")
    Observable<BaseRespond2<WrapPointTask>> getTask(@Path("taskType") int taskType);


    /**
     * 获取未完成任务的数量
     */
    @GET("/api/TaskInfo/UnfinishedTaskCount")
    Observable<BaseRespond2<TaskUnFinish>> getUnFinish();
}
