/*
 * Creates the DownloadCallback for a given Update and its Activity.
 */
package com.veldanix.meten.util.updateplugin.base;

import android.app.Activity;

import com.veldanix.meten.util.updateplugin.model.Update;

/**
 * 版本检测 时的 通知接口
 */
public interface DownloadNotifier{
    DownloadCallback create(Update update, Activity activity);
}
