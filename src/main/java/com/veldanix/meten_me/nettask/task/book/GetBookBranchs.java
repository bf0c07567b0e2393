/*
 * Takes no inputs; its listener is typed to receive a List of Branch entities or a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.book;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.Branch;

import java.util.List;

public interface GetBookBranchs extends BaseTask {
    void get(OnResultListener<List<Branch>, NetworkError> l);
}
