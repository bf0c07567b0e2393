/*
 * Declares the home page load. It reports through a listener with separate callbacks for
 * permissions, main data, booking data and booking progress, and a punch point. The main results
 * arrive bundled in a Combine.
 */
package com.veldanix.meten_me.nettask.task;

import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten_me.model.entity.Banner;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.LearingTaskList;
import com.veldanix.meten_me.model.entity.Right;
import com.veldanix.meten_me.model.entity.StudyStatus;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;

import java.util.List;

public interface GetHomeTask extends BaseTask {

    void get(OnHomeResultListener onHomeResultListener);

    interface OnHomeResultListener {

        void permission(List<Right> rights);

        void getDataFailure(NetworkError error);

        void getDataSucceed(Combine combine);

        void showGetBookProgress();

        /**
         * Takes the same ThreeCouple type that GetHomeBookTask delivers as its success value.
         */
        void getBookDataSucceed(ThreeCouple<HomepageCourse, MonthTeacher, Integer> succeed);

        void geBookDataFailure(NetworkError error);

        void pointPunch();
    }

    /**
     * Has public mutable fields and no constructor. Any field left unfilled stays null, or false
     * for puchSatatus.
     */
    class Combine {
        public StudyStatus studyStatus;
        public List<Banner> banners;
        public List<Right> rights;
        public LearingTaskList learingTaskList;
        public boolean puchSatatus;
    }
}
