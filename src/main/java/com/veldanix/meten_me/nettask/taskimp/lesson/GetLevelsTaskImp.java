/*
 * Loads the preview levels: the constructor binds the LessonApi service type, and get gives the
 * getPreviewLevels request and the caller's listener to the inherited task method, typed for a
 * List of Level or a NetworkError.
 */
package com.veldanix.meten_me.nettask.taskimp.lesson;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.nettask.api.LessonApi;
import com.veldanix.meten_me.nettask.task.lesson.GetLevelsTask;

import java.util.List;

public class GetLevelsTaskImp extends SingleTaskExecute<LessonApi, List<Level>> implements GetLevelsTask {
    public GetLevelsTaskImp() {
        super(LessonApi.class);
    }

    @Override
    public void get(OnResultListener<List<Level>, NetworkError> listener) {
        task(getService().getPreviewLevels(), listener);
    }
}
