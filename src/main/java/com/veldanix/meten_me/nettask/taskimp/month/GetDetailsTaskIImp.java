/*
 * Fetches one questionnaire by id from MonthEvaluateApi and passes the Questionnaire, or a
 * NetworkError, to the caller's listener through the task helper it inherits from
 * SingleTaskExecute.
 */
package com.veldanix.meten_me.nettask.taskimp.month;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.evaluate.Questionnaire;
import com.veldanix.meten_me.nettask.api.MonthEvaluateApi;
import com.veldanix.meten_me.nettask.task.month.GetDetailsTask;

import java.util.HashMap;
import java.util.Map;

public class GetDetailsTaskIImp extends SingleTaskExecute<MonthEvaluateApi, Questionnaire> implements GetDetailsTask {

    public GetDetailsTaskIImp(){

        super(MonthEvaluateApi.class);
    }

    @Override
    public void get(int qId, OnResultListener<Questionnaire, NetworkError> listener) {

        Map<String,Integer> params = new HashMap<>();
        // The id is sent under this exact key, so renaming the key changes the request the server
        // receives.
        params.put("QuestionaireId", qId);

        // getService() returns the MonthEvaluateApi named in the superclass's type parameter. The
        // call it builds is handed to task, together with the listener.
        task(getService().getDetails(params), listener);
    }
}
