/*
 * Requests the current lesson task group through LessonApi.getCurrentTask with 101 as its first
 * argument, handing the request and the listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.TaskItemGroup;
import com.veldanix.meten_me.nettask.api.LessonApi;
import com.veldanix.meten_me.nettask.task.GetLearnTask;

public class GetPreviewTaskImp extends SingleTaskExecute<LessonApi, TaskItemGroup> implements GetLearnTask {

    public GetPreviewTaskImp() {
        super(LessonApi.class);
    }

    @Override
    public void get(int courseId, int unitId, OnResultListener<TaskItemGroup, NetworkError> l) {
        // The API receives unitId before courseId, the reverse of this method's parameter order.
        task(getService().getCurrentTask(101, unitId, courseId), l);
    }
}
