/*
 * Takes the same inputs as the course bag info fetch, but the listener receives a CourseBags
 * result instead of a single CourseBag.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.CourseBags;
import com.veldanix.meten_me.model.entity.book.CourseLevel;

public interface GetCourseBagTask extends BaseTask {

    void get(CourseLevel courseLevel, String batchNo, OnResultListener<CourseBags, NetworkError> onGetCourseBag);
}
