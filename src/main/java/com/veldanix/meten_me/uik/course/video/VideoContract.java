/*
 * Defines the two-way contract between the video screen and its presenter. The presenter decides
 * the flow and saves the records, and the view shows each stage. The view also supplies the play
 * times that go into the exercise and the records.
 */
package com.veldanix.meten_me.uik.course.video;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.lecture.Lecture;

public interface VideoContract {
    int QUESTION_TYPE_CHOICE = 1;
    int QUESTION_TYPE_JUDGE = 4;

    interface Presenter extends BasePresenter {

        void descriptionNext();

        void getLectureSucceedNext(Lecture lecture);

        void nextExercise();

        boolean hasExercise();

        /**
         * As the activity uses them, saveRecord reports to saveRecordSucceed or saveRecordFailure,
         * and saveVideoRecord reports to saveVideoRecordSucceed.
         */
        void saveRecord();

        void saveVideoRecord();

        int getVideoId();

        boolean isComplete();
    }

    interface View extends BaseView<Presenter> {
        void needShowDescription(String description, String faceImg, String title);

        void playVideo(String videoUrl, String title);

        void needShowIntroduction(String title, String description);

        void needShowExercise(String batchNo, Preview preview);

        /**
         * The activity returns these in whole seconds, never below 1.
         */
        long getStudyLength();

        long getPlayDuration();

        void saveRecordSucceed(Reward reward);

        void saveVideoRecordSucceed(Reward reward);

        void saveRecordFailure(String message);

        void needGetDetails(int videoId, int faceImgId);

        void needShowVideoStudyState(float completeRate, Lecture lecture);
    }
}
