/*
 * Declares a request that takes a list of Integer values and answers with a String or a
 * NetworkError.
 */
package com.veldanix.points.nettask.task;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;

import java.util.List;

public interface UseToolTask extends BaseTask {

    void use(List<Integer> list, OnResultListener<String, NetworkError> listener);
}
