/*
 * Pairs a View interface, typed through BaseView on the Presenter declared here, with that
 * Presenter. The Presenter's methods take a lesson with a preview or review, a lesson with a
 * spacing string, or course and lesson ids. The View's methods take results such as an
 * InitTestDto, word sets or a Lesson, or a failure message string.
 */
package com.veldanix.meten_me.uik.course.details;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.Review;
import com.veldanix.meten_me.model.entity.ec.MainWordSet;
import com.veldanix.meten_me.nettask.dto.InitTestDto;

import java.util.List;

public interface CourseDetailsContract {

    interface View extends BaseView<Presenter> {

        void navigationToPreview(Preview preview);

        void initPreviewSucceed(InitTestDto paper, Preview preview);

        void initReviewSucceed(InitTestDto paper, Review review);

        void initTestFailure(String message);

        void navigationToSummary();

        void navigationToReview(Review review);

        void getErrorWordsSucceed(List<MainWordSet> mainWordSets);

        void getErrorWordFailure(String message);

        void getDetailsSucceed(Lesson lesson);

        void getDetailsFailure(String message);
    }

    interface Presenter extends BasePresenter{

        /**
         * Overloaded on Preview and Review; the View declares matching initPreviewSucceed and
         * initReviewSucceed methods that take the InitTestDto together with that same object.
         */
        void initTest(Lesson lesson, Preview preview);

        void initTest(Lesson lesson, Review review);

        void getErrorWords(Lesson lesson, String spaceLength);

        /**
         * getDetailsSucceed on the View receives a Lesson, the type CourseDetailsAdapter.setData
         * accepts.
         */
        void getDetails(int courseId, int lessonId);
    }
}
