/*
 * Couples the task list view and its presenter: the presenter fetches pages and answers through
 * one success or failure callback per request kind.
 */
package com.veldanix.meten_me.uik.course.lesson.task.f;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.TaskItemGroup;

public interface TaskContract {

    /**
     * Used both as the request size and as the last-page test, where a page shorter than this ends
     * paging.
     */
    int PAGE_SIZE = 30;

    interface View extends BaseView<Presenter> {
        void refreshSucceed(TaskItemGroup data);

        void refreshFailure(String msg);

        void loadSucceed(TaskItemGroup data);

        void loadFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void refresh();

        void loadMore();
    }

}
