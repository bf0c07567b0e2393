/*
 * Loads the rooms for one date and branch and hands the list or an error message to the view,
 * which it registers itself with on construction.
 */
package com.veldanix.meten_me.uik.book.classroom.room;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten_me.open.ComponentPointsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RoomPresenter implements RoomContract.Presenter{

    private RoomContract.View view;
    private String date;
    private int branchId;

    public RoomPresenter(RoomContract.View view, String date, int branchId) {
        this.view = view;
        this.date = date;
        this.branchId = branchId;
        view.setPresenter(this);
    }

    @Override
    public void get() {
        // The request runs on the io scheduler and delivers on the main thread because the view
        // updates widgets; failures become a message through ExceptionHandle.
        ComponentPointsUtils.getRoomInfos(date, branchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infoList -> {
                    // view is null after onDestroy, so a late result is dropped instead of
                    // reaching a destroyed screen.
                    if(null != view)
                        view.getSucceed(infoList);
                }, throwable -> {
                    if(null != view){
                        view.getFailure(ExceptionHandle.handleException(throwable).getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
