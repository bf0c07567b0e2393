/*
 * Declares a paged fetch of bookable courses for a product level, contract level and user.
 * pageIndex and pageSize select the page, and the listener receives a BookCourse list or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.BookCourse;

import java.util.List;

public interface GetCourseBagCourseTask extends BaseTask {

    void get(int productLevelId, int contractLevelId,
                    int pageIndex,int pageSize, int userId,OnResultListener<List<BookCourse>, NetworkError> onGetCourseBag);
}
