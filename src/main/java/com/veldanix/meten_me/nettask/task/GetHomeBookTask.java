/*
 * Declares the home page booking fetch. Its success value is a ThreeCouple of the homepage course,
 * the month teacher and an Integer; on failure it gives a NetworkError.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;

public interface GetHomeBookTask extends BaseTask {

    void get(OnResultListener<ThreeCouple<HomepageCourse, MonthTeacher, Integer>, NetworkError> onResultListener);
}
