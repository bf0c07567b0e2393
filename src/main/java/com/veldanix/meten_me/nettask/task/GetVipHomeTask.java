/*
 * Declares the VIP home page load for one level, plus a separate fetch of the level list. The home
 * load reports through its own listener with success, failure, booking progress and booking result
 * callbacks. It bundles the main results in a Combine.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;

import java.util.List;

public interface GetVipHomeTask extends BaseTask {

    void get(int levelId, OnVipHomeResultListener onVipHomeResultListener);


    void getLevels(OnResultListener<List<Level>, NetworkError> onResultListener);

    interface OnVipHomeResultListener {
        void showGetBookProgress();

        void succeed(Combine combine);

        void failure(NetworkError error);

        /**
         * Unlike the regular home listener, the booking result here is a TwoCouple of homepage
         * course and month teacher, with no Integer.
         */
        void getBookDataSucceed(TwoCouple<HomepageCourse, MonthTeacher> twoCouple);

        void geBookDataFailure(NetworkError networkError);
    }

    /**
     * Its public fields stay null, or false for punchStatus, until the implementation fills them.
     */
    class Combine {
        public StudyStatus studyStatus;
        public List<Right> rights;
        public List<Banner> banners;
        public List<Level> courseLevels;
        public boolean punchStatus;
        public VipLevelCourse vipLevelCourses;
    }

}
