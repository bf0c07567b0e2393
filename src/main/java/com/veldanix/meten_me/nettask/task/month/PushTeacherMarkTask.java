/*
 * Declares the fetch of teachers awaiting evaluation as a list of MonthTeacher; unlike the other
 * interfaces here, it does not extend BaseTask.
 */
package com.veldanix.meten_me.nettask.task.month;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;

import java.util.List;

/**
 * 获取等待评价老师列表
 */

public interface PushTeacherMarkTask {

    void get(OnResultListener<List<MonthTeacher>, NetworkError> listener);
}
