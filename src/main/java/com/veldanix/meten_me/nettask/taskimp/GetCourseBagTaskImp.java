/*
 * Requests CourseBags through BookIndexApi, not CourseBagApi, by way of SingleTaskExecute. get
 * puts the flag and the two ids from the given CourseLevel into one map, then passes
 * getService().getCourseBag(map) and the listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.CourseBags;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.nettask.api.BookIndexApi;
import com.veldanix.meten_me.nettask.task.GetCourseBagTask;

import java.util.HashMap;
import java.util.Map;

public class GetCourseBagTaskImp extends SingleTaskExecute<BookIndexApi, CourseBags> implements GetCourseBagTask {

    public GetCourseBagTaskImp() {
        super(BookIndexApi.class);
    }

    @Override
    public void get(CourseLevel level, String flag, OnResultListener<CourseBags, NetworkError> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", flag);
        // level must not be null because both of its ids are read here; flag goes into the map
        // unchanged.
        map.put("productLevelId", level.getProductLevelId());
        map.put("contractLevelId", level.getContractLevelId());
        task(getService().getCourseBag(map), listener);

    }
}
