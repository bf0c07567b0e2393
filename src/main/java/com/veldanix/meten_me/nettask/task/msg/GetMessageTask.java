/*
 * Declares a paged request: get takes a page index and page size and delivers one MessageGrounp or
 * a NetworkError.
 */
package com.veldanix.meten_me.nettask.task.msg;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.message.MessageGrounp;

/**
 * 获取消息群
 */

public interface GetMessageTask extends BaseTask {
    void get(int pageIndex, int pageSize, OnResultListener<MessageGrounp, NetworkError> listener);
}
