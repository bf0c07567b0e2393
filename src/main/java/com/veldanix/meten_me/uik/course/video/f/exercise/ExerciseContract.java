/*
 * Pairs the exercise screen's view callbacks with the presenter requests it makes:
 * ExerciseFragment implements View and calls each Presenter method, and the presenter answers
 * through the View methods.
 */
package com.veldanix.meten_me.uik.course.video.f.exercise;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.exercise.Exercise;
import com.veldanix.meten_me.model.entity.course.exercise.ExerciseReport;
import com.veldanix.meten_me.nettask.dto.CommitPagerParams;

import java.util.List;

public interface ExerciseContract {

    interface View extends BaseView<Presenter> {

        /**
         * ExerciseFragment answers by asking the user to redo or continue, then calls
         * getExercise(preview, redo) with true or false.
         */
        void continueChoice();

        void getExerciseSucceed(List<Exercise> exercises);

        void getExerciseFailure(String msg);

        void commitFailure(String msg);

        void commitSucceed(ExerciseReport report);

        void saveRecordFailure(String msg);


    }

    interface Presenter extends BasePresenter {

        void saveRecordAnGetExercise(Preview preview, String batchNo, int studyLength, int videoLength);

        void getExercise(Preview preview);

        void getExercise(Preview preview, boolean redo);

        void saveAnswer(Preview preview, Exercise exercise, int exerciseTime, List<String> answer);

        void commit(CommitPagerParams params);


    }
}
