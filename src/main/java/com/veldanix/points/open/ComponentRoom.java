/*
 * Registered under "classRoom", this component handles study-room booking. "bookData" and
 * "queryRoom" fetch lists, add display strings to each item, and reply asynchronously with the
 * list or with an error message produced by ExceptionHandle. "pay" and "orderList" open screens
 * and send no result. roomPaySucceed calls the "meRoute" component to report a finished payment.
 */
package com.veldanix.points.open;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.veldanix.meten.entity.BookTime;
import com.veldanix.meten.entity.RoomBookData;
import com.veldanix.meten.entity.RoomInfo;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.util.MetenDataUtils;
import com.veldanix.points.nettask.api.ClassroomApi;
import com.veldanix.points.network.GetPointsRetrofit;
import com.veldanix.points.ui.classroon.ClassroomPayActivity;
import com.veldanix.points.ui.classroon.orderlist.ClassroomOrderLIstActivity;

import java.util.ArrayList;

public class ComponentRoom implements IComponent {

    @Override
    public String getName() {
        return "classRoom";
    }

    @Override
    public boolean onCall(CC cc) {
        String action = cc.getActionName();
        if(TextUtils.equals(action, "bookData")){
            // Unlike the points-network actions, failures here reach the caller as an error result
            // instead of a default value.
            GetPointsRetrofit.get(ClassroomApi.class)
                    .getBookData()
                    .map(respond -> {
                        if (respond.isOk()) {
                            return respond.getData();
                        } else {
                            NetworkError error = new NetworkError(respond.getErrorCode(),
                                    respond.getErrorMessage());
                            throw error;
                        }
                    })
                    .doOnNext(roomBookData -> {
                        for(RoomBookData r : roomBookData) {
                            // The date is expected to start as YYYY-MM-DD. Characters 5–6 are the
                            // month and 8–9 the day, so a 19-character timestamp becomes "MM.DD".
                            // A string of 10 characters or fewer, such as a bare YYYY-MM-DD, gets
                            // no description.
                            if (r.getDate().length() > 10) {
                                r.setDataDes(r.getDate().substring(5, 7) + "."
                                        + r.getDate().substring(8, 10));
                            }
                        }
                    })
                    .subscribe(roomBookData -> CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(roomBookData)),
                            throwable -> CC.sendCCResult(cc.getCallId(), CCResult.error(ExceptionHandle.handleException(throwable).getMessage())));
            return true;
        }else if(TextUtils.equals(action, "queryRoom")){
            String date = (String)cc.getParamItem("date");
            // Each param must be passed boxed as the cast type; for example, a branchId sent as a
            // Long fails the cast before any request is made.
            int branchId = (int)cc.getParamItem("branchId");
            GetPointsRetrofit.get(ClassroomApi.class)
                    .getRoom(date, branchId)
                    .map(respond -> {
                        if (respond.isOk()) {
                            return respond.getData();
                        } else {
                            NetworkError error = new NetworkError(respond.getErrorCode(),
                                    respond.getErrorMessage());
                            throw error;
                        }
                    })
                   .doOnNext(roomInfos -> {
                       for(RoomInfo r : roomInfos){
                           for(BookTime b : r.getStudyRoomTimes()){
                               // Each begin timestamp is formatted with the shared format2
                               // formatter and stored on the item for display.
                               b.setBeginDes(MetenDataUtils.format2.format(b.getBeginTimeStamp()));
                           }
                       }
                    })
                    .subscribe(roomInfos -> CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(roomInfos)),
                            throwable -> CC.sendCCResult(cc.getCallId(), CCResult.error(ExceptionHandle.handleException(throwable).getMessage())));
            return true;
        }else if(TextUtils.equals(action, "pay")){
            // price must be passed as a Float; the cast throws for any other boxed type, for
            // example an Integer.
            float price = (float)cc.getParamItem("price");
            int roomId = (int)cc.getParamItem("roomId");
            int branchId = (int)cc.getParamItem("branchId");
            ArrayList<BookTime> bookTimes = (ArrayList<BookTime>) cc.getParamItem("bookTimes");
            ClassroomPayActivity.Companion.quickStart(price, roomId, branchId, bookTimes, (Context)cc.getContext());
            // The pay screen is opened without sending a CC result.
            return false;
        }else if(TextUtils.equals(action, "orderList")){
            ClassroomOrderLIstActivity.Companion.quickStart((Context)cc.getContext());
        }
        return false;
    }

    /**
     * Calls the "meRoute" component synchronously through call(), so this method waits until that
     * component replies.
     */
    public static void roomPaySucceed(){
        CC.obtainBuilder("meRoute")
                .setActionName("classRoomPaySucceed")
                .build()
                .call();
    }
}
