/*
 * Declares a fetch of one CourseBag for a course level and batch number. The result goes to the
 * listener, or a NetworkError is reported.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.CourseBag;
import com.veldanix.meten_me.model.entity.book.CourseLevel;

public interface GetCourseBagInfoTask extends BaseTask {

    void get(CourseLevel courseLevel, String batchNo, OnResultListener<CourseBag, NetworkError> onGetCourseBag);
}
