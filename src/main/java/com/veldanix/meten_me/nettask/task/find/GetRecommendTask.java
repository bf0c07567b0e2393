/*
 * Takes no inputs and delivers a List of FindBookCourse, the entity type the find index and lesson
 * calls also use, or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.find;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.FindBookCourse;

import java.util.List;

//得到推荐的相关信息
public interface GetRecommendTask extends BaseTask {
    void get(OnResultListener<List<FindBookCourse>, NetworkError> l);
}
