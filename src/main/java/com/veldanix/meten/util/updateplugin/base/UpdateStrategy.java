/*
 * Lets callers choose whether to show the update and download dialogs and whether to install
 * automatically.
 */
package com.veldanix.meten.util.updateplugin.base;

import com.veldanix.meten.util.updateplugin.model.Update;

/**
 * 升级策略
 */
public interface UpdateStrategy {

    boolean isShowDownloadDialog();

    boolean isAutoInstall();

    boolean isShowUpdateDialog(Update update);
}
