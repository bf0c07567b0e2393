/*
 * Loads a Questionnaire from MonthEvaluateApi with no request parameters and passes it, or a
 * NetworkError, to the listener. The constructor only fixes which service type getService()
 * yields.
 */
package com.veldanix.meten_me.nettask.taskimp.month;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.evaluate.Questionnaire;
import com.veldanix.meten_me.nettask.api.MonthEvaluateApi;
import com.veldanix.meten_me.nettask.task.month.GetQTask;

public class GetQTaskImp extends SingleTaskExecute<MonthEvaluateApi, Questionnaire> implements GetQTask {

    public GetQTaskImp(){

        super(MonthEvaluateApi.class);
    }


    @Override
    public void get(OnResultListener<Questionnaire, NetworkError> listener) {

        // No arguments are sent, so every call issues the same request.
        task(getService().questionnarire(), listener);
    }
}
