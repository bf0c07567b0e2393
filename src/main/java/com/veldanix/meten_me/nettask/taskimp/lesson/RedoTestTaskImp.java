/*
 * Asks the server to redo a test: redo puts the test type and qbid into a two-entry map, sends it
 * through LessonApi.redoTest, and lets the inherited task method deliver a RedoTest or a
 * NetworkError to the listener.
 */
package com.veldanix.meten_me.nettask.taskimp.lesson;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.RedoTest;
import com.veldanix.meten_me.nettask.api.LessonApi;
import com.veldanix.meten_me.nettask.task.lesson.RedoTestTask;

import java.util.HashMap;
import java.util.Map;

public class RedoTestTaskImp extends SingleTaskExecute<LessonApi, RedoTest> implements RedoTestTask {
    public RedoTestTaskImp() {
        super(LessonApi.class);
    }

    @Override
    public void redo(int testType, int qbid, OnResultListener<RedoTest, NetworkError> listener) {
        Map<String, Integer> params = new HashMap<>();
        params.put("testType", testType);
        params.put("qbid", qbid);
        task(getService().redoTest(params), listener);
    }
}
