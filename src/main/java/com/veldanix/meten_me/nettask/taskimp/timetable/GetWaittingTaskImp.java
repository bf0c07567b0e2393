/*
 * Fetches a list of course entries from the timetable API using a flag and a count supplied by the
 * caller. Running the request and delivering the result are left to the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.timetable;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.ClassifyBCourse;
import com.veldanix.meten_me.nettask.api.TimeTableApi;
import com.veldanix.meten_me.nettask.task.timetable.GetWaittingTask;

import java.util.List;

public class GetWaittingTaskImp extends SingleTaskExecute<TimeTableApi,List<ClassifyBCourse>> implements GetWaittingTask{
    public GetWaittingTaskImp() {
        super(TimeTableApi.class);
    }

    @Override
    public void get(int flag,int nums,OnResultListener<List<ClassifyBCourse>, NetworkError> result) {
        // flag and nums are forwarded unchanged and in this order, with no range check on either
        // before the request.
        task(getService().getWaittings(flag,nums),result);
    }
}
