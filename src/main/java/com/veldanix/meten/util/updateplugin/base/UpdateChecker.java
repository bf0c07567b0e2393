/*
 * Decides whether an Update should be offered; may throw on failure.
 */
package com.veldanix.meten.util.updateplugin.base;

import com.veldanix.meten.util.updateplugin.model.Update;

/**
 * 检查版本的接口
 */
public interface UpdateChecker {
    boolean check(Update update) throws Exception;

}
