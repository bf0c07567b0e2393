/*
 * Takes no inputs; its listener is typed to receive one Enquire entity, not a list, or a
 * NetworkError.
 */
package com.veldanix.meten_me.nettask.task.book.require;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.book.request.Enquire;

public interface EnquireTask extends BaseTask {
    //获取预报名信息
    void get(OnResultListener<Enquire, NetworkError> l);
}
