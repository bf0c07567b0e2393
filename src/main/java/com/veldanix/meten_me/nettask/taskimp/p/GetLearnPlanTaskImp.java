/*
 * Fetches a list of LearnPlan from PublicApi and passes it, or a NetworkError, to the listener
 * through the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.p;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.LearnPlan;
import com.veldanix.meten_me.nettask.api.PublicApi;
import com.veldanix.meten_me.nettask.task.p.GetLearnPlanTask;

import java.util.List;

public class GetLearnPlanTaskImp extends SingleTaskExecute<PublicApi, List<LearnPlan>>
        implements GetLearnPlanTask {


    public GetLearnPlanTaskImp(){

        // The class passed here decides which service getService() returns for every request.
        super(PublicApi.class);
    }


    @Override
    public void get(OnResultListener<List<LearnPlan>, NetworkError> listener) {

        // No parameters are sent. Delivery and error mapping are left to the inherited task
        // method.
        task(getService().getLearnPlan(), listener);
    }
}
