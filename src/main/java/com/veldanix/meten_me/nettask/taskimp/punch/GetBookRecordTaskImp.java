/*
 * Fetches the booked-course timetable records for one date string. The date goes to the punch API,
 * and the resulting call and the listener go to the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.punch;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.punch.CourseTimeTable;
import com.veldanix.meten_me.nettask.api.PunchApi;
import com.veldanix.meten_me.nettask.task.punch.GetBookRecordTask;

import java.util.List;

public class GetBookRecordTaskImp extends SingleTaskExecute<PunchApi, List<CourseTimeTable>> implements GetBookRecordTask {
    public GetBookRecordTaskImp() {
        super(PunchApi.class);
    }

    @Override
    public void get(String date, OnResultListener<List<CourseTimeTable>, NetworkError> resultListener) {
        // The date is forwarded unchanged, so any formatting the server expects must be done by
        // the caller.
        task(getService().getBookRecord(date), resultListener);
    }
}
