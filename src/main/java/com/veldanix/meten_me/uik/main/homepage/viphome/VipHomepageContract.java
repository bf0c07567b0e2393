/*
 * Defines the VIP homepage's view and presenter pair: the presenter loads the home data for a
 * level, the level list, one level's lessons and the book, and the view gets each result back
 * through a matching success or failure method.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;
import com.veldanix.meten_me.nettask.task.GetVipHomeTask;

import java.util.List;

public interface VipHomepageContract {

    interface View extends BaseView<Presenter> {
        /**
         * Receives the combined home payload, the same type that VipHomepageAdapter.setData
         * consumes.
         */
        void initSucceed(GetVipHomeTask.Combine combine);
        void initFailure(String message);

        void getLevelsSucceed(List<Level> courseLevelList);
        void getLevelsFailure(String msg);

        void getLessonSucceed(VipLevelCourse vipLevelCourse);
        void getLessonFailure(String msg);

        void navigationLogin();

        /**
         * Loading counterpart to the getBookSucceed and getBookFailure pair for the book row.
         */
        void showLoadingBookData();

        void getBookSucceed(HomepageCourse homepageCourse, MonthTeacher monthTeacher);
        void getBookFailure(String msg);

    }

    interface Presenter extends BasePresenter {

        void init(int currentLevel);

        void getLevels();

        void getLessons(Level level);

        void getBook();

    }

}
