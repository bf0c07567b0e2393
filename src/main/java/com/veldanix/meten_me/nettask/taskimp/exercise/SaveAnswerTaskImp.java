/*
 * Uploads one answer through ExerciseApi.saveAnswer, and leaves running the request and calling
 * the listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp.exercise;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.exercise.Answer;
import com.veldanix.meten_me.nettask.api.ExerciseApi;
import com.veldanix.meten_me.nettask.dto.CommitAnswerParams;
import com.veldanix.meten_me.nettask.task.exercise.SaveAnswerTask;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SaveAnswerTaskImp extends SingleTaskExecute<ExerciseApi, Answer> implements SaveAnswerTask {

    public SaveAnswerTaskImp(){
        // The base class is bound to ExerciseApi, the service that getService returns below.
        super(ExerciseApi.class);
    }

    @Override
    public void save(CommitAnswerParams answer, OnResultListener<Answer, NetworkError> listener) {
        Map<String,String> reportParams = new HashMap<>();
        // The answer params go to the API call unchanged.
        Observable<BaseRespond<Answer>> observable = getService().saveAnswer(answer);
        task(observable,listener);
    }
}
