/*
 * Holds the settings that UpdateBuilder reads during a check. Request data, worker classes and
 * parser can be replaced through chaining setters. The checker, update strategy and install
 * strategy are final fields with getters only, so every config uses the same ones: compare version
 * codes, always ask, then install after the download.
 */
package com.veldanix.meten.util.updateplugin;

import com.blankj.utilcode.util.AppUtils;
import com.veldanix.meten.util.updateplugin.base.InstallStrategy;
import com.veldanix.meten.util.updateplugin.base.UpdateChecker;
import com.veldanix.meten.util.updateplugin.base.UpdateParser;
import com.veldanix.meten.util.updateplugin.base.UpdateStrategy;
import com.veldanix.meten.util.updateplugin.impl.DefaultUpdateParser;
import com.veldanix.meten.util.updateplugin.impl.OkhttpCheckWorker;
import com.veldanix.meten.util.updateplugin.impl.OkhttpDownloadWorker;
import com.veldanix.meten.util.updateplugin.model.CheckEntity;
import com.veldanix.meten.util.updateplugin.model.Update;

/**
 * 更新配置：请求参数、检查/下载实现类、解析器，以及检查、升级和安装策略
 */
public class UpdateConfig {
    /**
     * Starts with a null url, so a url has to be set on it before a check.
     */
    private CheckEntity checkEntity = new CheckEntity();
    /**
     * A class, not an instance: UpdateBuilder creates a new worker from it by reflection on each
     * check, and the download worker the same way on each download.
     */
    private Class<? extends OkhttpCheckWorker> checkWorker = OkhttpCheckWorker.class;
    private Class<? extends OkhttpDownloadWorker> downloadWorker = OkhttpDownloadWorker.class;
    private UpdateParser updateParser = new DefaultUpdateParser();

    // 服务端版本号大于已安装版本号即有更新
    private final UpdateChecker updateChecker = update -> update.getVersionCode() > AppUtils.getAppVersionCode();

    // 先询问用户，下载时不弹进度框，下载完成自动安装
    private final UpdateStrategy updateStrategy = new UpdateStrategy() {
        // Always false: no download progress dialog is requested.
        @Override
        public boolean isShowDownloadDialog() {
            return false;
        }

        // UpdateBuilder reads this when a download completes, so the install strategy runs right
        // after the download callback.
        @Override
        public boolean isAutoInstall() {
            return true;
        }

        // True for every update, so the confirm dialog is always shown and the download starts
        // only after the user agrees.
        @Override
        public boolean isShowUpdateDialog(Update update) {
            return true;
        }
    };

    /**
     * Uses only the apk path, which is the cache-dir file from the download; the context and
     * update are ignored.
     */
    private final InstallStrategy installStrategy = (context, path, update) -> AppUtils.installApp(path);

    public static UpdateConfig createConfig() {
        return new UpdateConfig();
    }

    public CheckEntity getCheckEntity() {
        return checkEntity;
    }

    public UpdateConfig setCheckEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public Class<? extends OkhttpCheckWorker> getCheckWorker() {
        return checkWorker;
    }

    public UpdateConfig setCheckWorker(Class<? extends OkhttpCheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public Class<? extends OkhttpDownloadWorker> getDownloadWorker() {
        return downloadWorker;
    }

    public UpdateConfig setDownloadWorker(Class<? extends OkhttpDownloadWorker> downloadWorker) {
        this.downloadWorker = downloadWorker;
        return this;
    }

    public UpdateParser getUpdateParser() {
        return updateParser;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    /**
     * Example: server versionCode 12 with 11 installed gives an update; 12 with 12 installed gives
     * none.
     */
    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }

    public InstallStrategy getInstallStrategy() {
        return installStrategy;
    }
}
