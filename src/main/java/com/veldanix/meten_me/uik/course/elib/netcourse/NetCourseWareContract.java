/*
 * Defines the contract between the courseware screen and its presenter: get and refresh both load
 * a course's ware groups, and each reports back through its own success and failure callbacks on
 * the view.
 */
package com.veldanix.meten_me.uik.course.elib.netcourse;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.netcourse.WareGroup;

import java.util.List;

public interface NetCourseWareContract {
    interface View extends BaseView<Presenter>{
        void getSucceed(List<WareGroup> wareGroups);
        void getFailure(String message);
        void refreshSucceed(List<WareGroup> wareGroups);
        void refreshFailure(String message);
    }

    interface Presenter extends BasePresenter{
       void get();
       void refresh();
    }

}
