/*
 * Fetches course levels by building a getBookLevels request with the fixed argument 102 on the
 * BookIndexApi service from SingleTaskExecute, then passing it with the caller's listener to the
 * inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.nettask.api.BookIndexApi;
import com.veldanix.meten_me.nettask.task.GetLevelTask;

import java.util.List;

public class GetOnlineLevelTask extends SingleTaskExecute<BookIndexApi, List<CourseLevel>> implements GetLevelTask {

    public GetOnlineLevelTask() {

        super(BookIndexApi.class);
    }

    @Override
    public void get(OnResultListener<List<CourseLevel>, NetworkError> resultListener) {

        task(getService().getBookLevels(102), resultListener);
    }
}
