/*
 * Declares the homepage contract between a presenter that starts loads and a view that receives
 * their outcomes; the view callbacks carry the same data the homepage adapter shows, such as
 * GetHomeTask.Combine, the rights list and the book card values.
 */
package com.veldanix.meten_me.uik.main.homepage;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.book.request.Enquire;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.nettask.task.GetHomeTask;

import java.util.List;

public interface KHomepageContract {

    interface Presenter extends BasePresenter {
        void init();

        void getBook();

        void getEnquire();
    }

    interface View extends BaseView<KHomepageContract.Presenter> {
        void permission(List<Right> rights);
        void initSucceed(GetHomeTask.Combine response);
        void initFailure(String msg);

        void showLoadingBookData();
        /**
         * The course, teacher and bookType match the three arguments of the adapter's setBookData.
         */
        void getBookSucceed(HomepageCourse homepageCourse, MonthTeacher monthTeacher,int bookType);
        void getBookFailure(String msg);

        void navigationToLogin();

        void updateStudyStatus(StudyStatus studyStatus);
        void getEnquireSucceed(Enquire enquire);
        void pointsPunch();

    }
}
