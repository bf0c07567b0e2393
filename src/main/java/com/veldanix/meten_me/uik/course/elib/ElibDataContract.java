/*
 * Pairs a view with a presenter for one level's library data; get and refresh each report a list
 * or an error message through separate view callbacks.
 */
package com.veldanix.meten_me.uik.course.elib;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.ELibData;

import java.util.List;

public interface ElibDataContract {

    interface View extends BaseView<Presenter> {
        void getSucceed(List<ELibData> result);

        void getFailure(String error);

        void refreshSucceed(List<ELibData> result);

        void refreshFailure(String error);
    }

    interface Presenter extends BasePresenter {
        void get();

        void refresh();
    }
}
