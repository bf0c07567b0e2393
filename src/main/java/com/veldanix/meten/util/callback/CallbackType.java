/*
 * Tags distinguishing crop, push-toggle and scan callback kinds.
 */
package com.veldanix.meten.util.callback;

public enum  CallbackType {


    ON_CROP,//裁剪类型
    //推送类型
    TAG_OPEN_PUSH,
    TAG_STOP_PUSH,
    ON_SCAN
}
