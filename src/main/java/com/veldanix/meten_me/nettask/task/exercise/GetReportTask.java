/*
 * Offers two overloads that yield an ExerciseReport or a NetworkError: one sends a list of answers
 * with the pager parameters, the other sends only the pager parameters.
 */
package com.veldanix.meten_me.nettask.task.exercise;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.nettask.dto.CommitAnswerParams;
import com.veldanix.meten_me.nettask.dto.CommitPagerParams;

import java.util.List;

public interface GetReportTask extends BaseTask {
    /**
     * Both overloads take the same listener type, so one result handler can serve either call.
     */
    void get(List<CommitAnswerParams> answerParamsList, CommitPagerParams commitPagerParams
            , OnResultListener<ExerciseReport, NetworkError> l);

    void get(CommitPagerParams commitPagerParams, OnResultListener<ExerciseReport, NetworkError> l);
}
