/*
 * Declares a request without parameters whose listener receives a list of EmeProduct entries, or a
 * NetworkError on failure.
 */
package com.veldanix.meten_me.nettask.task.user;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.user.EmeProduct;

import java.util.List;

public interface GetProductTask extends BaseTask {
    void get(OnResultListener<List<EmeProduct>, NetworkError> listener);
}
