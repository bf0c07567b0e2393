/*
 * Callback receiving the outcome of an update check: start, update found, none, user cancel,
 * ignored or error.
 */
package com.veldanix.meten.util.updateplugin.base;

import com.veldanix.meten.util.updateplugin.model.Update;

/**
 * 检查版本回调
 */
public interface CheckCallback {
    void onCheckStart();
    void hasUpdate(Update update);
    void noUpdate();
    void onUserCancel();
    void onCheckIgnore(Update update);
    void onCheckError(Throwable t);
}
