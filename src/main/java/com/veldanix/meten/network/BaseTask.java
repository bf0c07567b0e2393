/*
 * Lets a running request be cancelled by hand through one method.
 */
package com.veldanix.meten.network;

public interface BaseTask {
    /**
     * 手动取消请求
     */
    void cancel();
}
