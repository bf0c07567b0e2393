/*
 * Loads preview lessons for one level through the GetLessonsTask interface it shares with the
 * review task, so callers can swap the two; here the int argument is a level id passed to
 * getPreviewLesssons, with results typed as a List of Lesson.
 */
package com.veldanix.meten_me.nettask.taskimp.lesson;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.nettask.api.LessonApi;
import com.veldanix.meten_me.nettask.task.lesson.GetLessonsTask;

import java.util.List;

public class GetPreviewLessonsTaskImp extends SingleTaskExecute<LessonApi, List<Lesson>> implements GetLessonsTask {
    public GetPreviewLessonsTaskImp() {
        super(LessonApi.class);
    }

    @Override
    public void get(int levelId, OnResultListener<List<Lesson>, NetworkError> listener) {
        task(getService().getPreviewLesssons(levelId), listener);
    }
}
