/*
 * Declares a paged request that also takes a session string and delivers one PackWord or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.word;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.word.PackWord;

public interface GetErrorWordsTask extends BaseTask {
    void get(int pageIndex, int pageSize, String session, OnResultListener<PackWord, NetworkError> listener);
}
