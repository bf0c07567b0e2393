/*
 * Fetches the exercise list for one set of exercise parameters through ExerciseApi.getExercise,
 * and leaves running the request and calling the listener to the inherited task method.
 */
package com.veldanix.meten_me.nettask.taskimp.exercise;

import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.course.exercise.Exercise;
import com.veldanix.meten_me.nettask.api.ExerciseApi;
import com.veldanix.meten_me.nettask.dto.ExerciseParams;
import com.veldanix.meten_me.nettask.task.exercise.GetExerciseTask;

import io.reactivex.Observable;

import java.util.List;

public class GetExerciseTaskImp extends SingleTaskExecute<ExerciseApi,List<Exercise>> implements GetExerciseTask {

    public GetExerciseTaskImp(){
        // Hands ExerciseApi.class to the base class, and getService below is then used as an
        // ExerciseApi.
        super(ExerciseApi.class);
    }

    @Override
    public void get(ExerciseParams params, OnResultListener<List<Exercise>, NetworkError> listener) {
        Observable<BaseRespond<List<Exercise>>> observable = getService()
                .getExercise(params);
        task(observable,listener);
    }

}
