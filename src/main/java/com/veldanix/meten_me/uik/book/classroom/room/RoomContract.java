/*
 * Pairs the room list screen with its loader: the presenter's get fetches rooms, and the view
 * receives either the list or an error message.
 */
package com.veldanix.meten_me.uik.book.classroom.room;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten.entity.RoomInfo;

import java.util.List;

public interface RoomContract {
    interface View extends BaseView<Presenter> {
        void getSucceed(List<RoomInfo> infoList);

        void getFailure(String error);
    }

    interface Presenter extends BasePresenter {
        void get();
    }
}
