/*
 * One object can be given to both setCheckCallback and setDownloadCallback. UpdateBuilder calls it
 * on the main thread, which the toasts need. No state is kept, so the same instance can be reused
 * for several checks.
 */
package com.veldanix.meten.util.updateplugin.impl;

import com.veldanix.meten.util.common.ToastUtil;
import com.veldanix.meten.util.updateplugin.base.CheckCallback;
import com.veldanix.meten.util.updateplugin.base.DownloadCallback;
import com.veldanix.meten.util.updateplugin.model.Update;

import java.io.File;

/**
 * Tells the user each step of the check and download with a short toast (progress is not shown).
 */
public class ToastCallback implements CheckCallback, DownloadCallback {

    @Override
    public void onCheckStart() {
        ToastUtil.showShort("正在检查更新");
    }

    @Override
    public void hasUpdate(Update update) {
        ToastUtil.showShort("发现新版本 " + update.getVersionName());
    }

    @Override
    public void noUpdate() {
        ToastUtil.showShort("已是最新版本");
    }

    @Override
    public void onUserCancel() {
        ToastUtil.showShort("已取消更新");
    }

    /**
     * Called for a version the user chose to skip; the toast shows that version's name.
     */
    @Override
    public void onCheckIgnore(Update update) {
        ToastUtil.showShort("已忽略版本 " + update.getVersionName());
    }

    @Override
    public void onCheckError(Throwable t) {
        // The Throwable is not shown; UpdateBuilder has already logged it before calling this.
        ToastUtil.showShort("检查更新失败");
    }

    @Override
    public void onDownloadStart() {
        ToastUtil.showShort("开始下载新版本");
    }

    @Override
    public void onDownloadComplete(File file) {
        ToastUtil.showShort("新版本下载完成");
    }

    /**
     * Left empty on purpose: the worker reports after every buffer read, so a toast here would
     * fire for each chunk.
     */
    @Override
    public void onDownloadProgress(long current, long total) {
    }

    @Override
    public void onDownloadError(Throwable t) {
        // The download error was already logged with its url before this callback was posted.
        ToastUtil.showShort("下载失败");
    }
}
