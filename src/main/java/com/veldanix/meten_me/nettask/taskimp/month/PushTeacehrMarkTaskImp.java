/*
 * Fetches a list of MonthTeacher entries through QueryTeachInfoDetail on MonthEvaluateApi. It
 * passes the list, or a NetworkError, to the listener through the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.month;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.nettask.api.MonthEvaluateApi;
import com.veldanix.meten_me.nettask.task.month.PushTeacherMarkTask;

import java.util.List;

public class PushTeacehrMarkTaskImp extends SingleTaskExecute<MonthEvaluateApi, List<MonthTeacher>>
        implements PushTeacherMarkTask{
    public PushTeacehrMarkTaskImp(){
        super(MonthEvaluateApi.class);
    }

    @Override
    public void get(OnResultListener<List<MonthTeacher>, NetworkError> listener) {

        // No parameters are sent. Result delivery and error mapping are left entirely to the
        // inherited task method.
        task(getService().QueryTeachInfoDetail(), listener);
    }

}
