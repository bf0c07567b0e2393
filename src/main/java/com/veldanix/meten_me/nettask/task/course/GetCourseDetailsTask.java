/*
 * Fetches one Lesson from an int type and an account course id, passing it or a NetworkError to
 * the listener.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Lesson;

public interface GetCourseDetailsTask extends BaseTask {

    void get(int type,int accountCourseId,OnResultListener<Lesson,NetworkError> l);
}
