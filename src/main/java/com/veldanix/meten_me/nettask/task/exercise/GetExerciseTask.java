/*
 * Fetches a List of Exercise entities described by one ExerciseParams object; the listener gets
 * the list or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.exercise;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.exercise.Exercise;
import com.veldanix.meten_me.nettask.dto.ExerciseParams;

import java.util.List;

/**
 * 得到练习题
 */
public interface GetExerciseTask extends BaseTask {
    void get(ExerciseParams params, OnResultListener<List<Exercise>, NetworkError> l);
}
