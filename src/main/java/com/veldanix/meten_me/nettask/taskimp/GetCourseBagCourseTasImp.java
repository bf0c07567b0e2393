/*
 * Fetches one page of BookCourse entries from CourseBagApi by building on SingleTaskExecute. The
 * constructor hands it the API class, and get builds the query map, then passes
 * getService().getCourse(map) together with the listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.book.BookCourse;
import com.veldanix.meten_me.nettask.api.CourseBagApi;
import com.veldanix.meten_me.nettask.task.GetCourseBagCourseTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCourseBagCourseTasImp extends SingleTaskExecute<CourseBagApi, List<BookCourse>> implements GetCourseBagCourseTask {

    public GetCourseBagCourseTasImp() {
        super(CourseBagApi.class);
    }

    @Override
    public void get(int pageIndex, int pageSize, int productLevelId, int contractLevelId, int productLevelCourseTypeId, OnResultListener<List<BookCourse>, NetworkError> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("productLevelId", productLevelId);
        map.put("contractLevelId", contractLevelId);
        // The course type id is sent under the key topicId, not under its own parameter name.
        map.put("topicId", productLevelCourseTypeId);
        task(getService().getCourse(map), listener);
    }

}
