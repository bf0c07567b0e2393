/*
 * Declares one mark() call that takes no arguments and gives no result back.
 */
package com.veldanix.meten_me.nettask.task.msg;

import com.veldanix.meten.network.BaseTask;

public interface MarkLetterTask extends BaseTask {
    void mark();
}
