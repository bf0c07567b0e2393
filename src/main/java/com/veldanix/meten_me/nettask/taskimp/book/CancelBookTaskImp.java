/*
 * Cancels a booking by sending the given DTO to the timetable API's cancelBook. The request and
 * its String result are handled by the base class's task.
 */
package com.veldanix.meten_me.nettask.taskimp.book;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.nettask.api.TimeTableApi;
import com.veldanix.meten_me.nettask.dto.CancelBookDto;
import com.veldanix.meten_me.nettask.task.timetable.CancelBookTask;

public class CancelBookTaskImp extends SingleTaskExecute<TimeTableApi,String> implements CancelBookTask {

    public CancelBookTaskImp() {
        super(TimeTableApi.class);
    }

    @Override
    public void cancel(CancelBookDto cancelBookDto, OnResultListener<String, NetworkError> listener) {
        // The DTO is passed unchanged, and the call is handed to task together with the listener.
        task(getService().cancelBook(cancelBookDto),listener);
    }
}
