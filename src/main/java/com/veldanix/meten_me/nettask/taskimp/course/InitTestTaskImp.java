/*
 * Starts a test from InitTestParams through CourseApi.initTest and returns an InitTestDto via the
 * task helper inherited from SingleTaskExecute; InitTestTaskImp2 implements the same InitTestTask
 * by parsing the raw initTest2 response itself.
 */
package com.veldanix.meten_me.nettask.taskimp.course;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.CourseApi;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.nettask.params.InitTestParams;
import com.veldanix.meten_me.nettask.task.course.InitTestTask;

public class InitTestTaskImp extends SingleTaskExecute<CourseApi, InitTestDto>
        implements InitTestTask {

    public InitTestTaskImp() {
        super(CourseApi.class);
    }

    @Override
    public void init(InitTestParams params, OnResultListener<InitTestDto, NetworkError> listener) {
        // params is forwarded exactly as given, with no checks or defaults added here.
        task(getService().initTest(params), listener);
    }
}
