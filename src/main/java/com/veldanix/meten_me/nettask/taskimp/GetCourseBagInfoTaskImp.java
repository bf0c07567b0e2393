/*
 * Requests one CourseBag from CourseBagApi through SingleTaskExecute. get reads both level ids
 * from the given CourseLevel, adds the topic id, and passes getService().getBag(map) and the
 * listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.book.CourseBag;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.nettask.api.CourseBagApi;
import com.veldanix.meten_me.nettask.task.GetCourseBagInfoTask;

import java.util.HashMap;
import java.util.Map;

public class GetCourseBagInfoTaskImp extends SingleTaskExecute<CourseBagApi, CourseBag> implements GetCourseBagInfoTask {

    public GetCourseBagInfoTaskImp() {
        super(CourseBagApi.class);
    }


    @Override
    public void get(CourseLevel level, String topicId, OnResultListener<CourseBag, NetworkError> listener) {
        Map<String, Object> map = new HashMap<>();
        // level must not be null because both of its ids are read here; topicId is passed through
        // as a String.
        map.put("productLevelId", level.getProductLevelId());
        map.put("contractLevelId", level.getContractLevelId());
        map.put("topicId", topicId);
        task(getService().getBag(map), listener);
    }
}
