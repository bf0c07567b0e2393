package com.veldanix.meten.network;

/**
 * 请求回调
 */
public interface OnResultListener<T, U> {

    /**
     * 成功
     */
    void onSuccess(T data);

    /**
     * 失败
     */
    void onFailure(U data);
}
