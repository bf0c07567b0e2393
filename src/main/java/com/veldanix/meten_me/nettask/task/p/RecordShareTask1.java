/*
 * Declares share(), which takes a record id and gives no result back.
 */
package com.veldanix.meten_me.nettask.task.p;

import com.veldanix.meten.network.BaseTask;

public interface RecordShareTask1 extends BaseTask {
    void share(int recordId);
}
