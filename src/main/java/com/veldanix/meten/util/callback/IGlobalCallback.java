package com.veldanix.meten.util.callback;

/**
 * One-method callback invoked with a payload of type T.
 */
public interface IGlobalCallback<T> {
    //发送消息后执行的回调接口
    void executeCallback(T args);
}
