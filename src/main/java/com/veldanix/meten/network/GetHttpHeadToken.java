/*
 * Supplies the token value placed into request headers.
 */
package com.veldanix.meten.network;

public interface GetHttpHeadToken {
    /**
     * 获取请求头中的Token
     */
    String getToken();
}
