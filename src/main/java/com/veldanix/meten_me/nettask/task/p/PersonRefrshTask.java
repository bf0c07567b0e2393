/*
 * Declares refresh(), which reports through its own three-callback listener: error with a
 * NetworkError, living with a boolean, and succeed.
 */
package com.veldanix.meten_me.nettask.task.p;

import com.veldanix.meten.network.BaseTask;
import com.veldanix.meten.network.NetworkError;

public interface PersonRefrshTask extends BaseTask {
    void refresh(OnPersonRefreshListener listener);

    interface OnPersonRefreshListener {
        void error(NetworkError error);

        void living(boolean isLoving);

        void succeed();
    }

}
