/*
 * Pairs a view that receives the loaded point task or an error message with a presenter that
 * starts the load through getTask.
 */
package com.veldanix.points.ui.task;

import com.veldanix.meten.BasePresenter;
import com.veldanix.points.entity.WrapPointTask;

public interface TaskContract {
    interface View{
        void getSucceed(WrapPointTask task);
        void getFailure(String msg);
        void bindPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void getTask();
    }
}
