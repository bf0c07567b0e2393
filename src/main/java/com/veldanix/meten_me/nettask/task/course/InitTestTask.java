/*
 * Sends an InitTestParams object through init, and the listener is typed to receive an InitTestDto
 * or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.course;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.nettask.params.InitTestParams;

public interface InitTestTask extends BaseTask {
    void init(InitTestParams params, OnResultListener<InitTestDto,NetworkError> l);
}
