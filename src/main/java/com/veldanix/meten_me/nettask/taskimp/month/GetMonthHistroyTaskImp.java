/*
 * Requests one page of month-evaluation history and passes the List of ClassifyMonthRecord, or a
 * NetworkError, to the listener through the inherited task helper.
 */
package com.veldanix.meten_me.nettask.taskimp.month;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.evaluate.ClassifyMonthRecord;
import com.veldanix.meten_me.nettask.api.MonthEvaluateApi;
import com.veldanix.meten_me.nettask.task.month.GetMonthHistroyTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMonthHistroyTaskImp extends SingleTaskExecute<MonthEvaluateApi,
        List<ClassifyMonthRecord>> implements GetMonthHistroyTask {

    public GetMonthHistroyTaskImp(){

        super(MonthEvaluateApi.class);
    }

    @Override
    public void get(int pageIndex, int pageSize, OnResultListener<List<ClassifyMonthRecord>, NetworkError> listener) {

        // Each call builds its own map, so repeated or overlapping calls never share paging
        // values.
        Map<String,Integer> params = new HashMap<>();
        params.put("pagesize", pageSize);
        // Values go out exactly as passed, with no range check. For example, get(1, 20, l) sends
        // pageindex=1 and pagesize=20.
        params.put("pageindex", pageIndex);
        task(getService().getHistory(params), listener);
    }
}
