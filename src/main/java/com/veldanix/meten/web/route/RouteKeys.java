/*
 * The keys used for the WebActivity launch parameters.
 */
package com.veldanix.meten.web.route;

/**
 * WebActivity 启动参数的键
 */
public enum RouteKeys {
    URL,
    TITLE,
    CAN_GO_BACK,
    IS_SHOW_RIGHT_TV,
    IS_SHOW_RIGHT_IV,
    MSG_ID,
    MSG_TYPE
}
