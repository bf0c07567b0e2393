/*
 * Declares cancel(), which sends a CancelBookDto and returns a String on success or a NetworkError
 * on failure.
 */
package com.veldanix.meten_me.nettask.task.timetable;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.nettask.dto.CancelBookDto;

public interface CancelBookTask extends BaseTask{
    void cancel(CancelBookDto cancelBookDto,OnResultListener<String, NetworkError> listener);
}
