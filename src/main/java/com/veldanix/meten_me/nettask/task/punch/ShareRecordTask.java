/*
 * Declares share(), which takes two int codes and gives no result back.
 */
package com.veldanix.meten_me.nettask.task.punch;

import com.veldanix.meten.network.BaseTask;

public interface ShareRecordTask extends BaseTask {
    void share(int shareType, int action);
}
