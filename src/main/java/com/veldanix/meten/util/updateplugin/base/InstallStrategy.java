/*
 * Installs a downloaded file, given its path and the Update it belongs to.
 */
package com.veldanix.meten.util.updateplugin.base;

import android.content.Context;

import com.veldanix.meten.util.updateplugin.model.Update;

/**
 * 安装策略
 */
public interface InstallStrategy {

    void install(Context context, String path, Update update);

}
