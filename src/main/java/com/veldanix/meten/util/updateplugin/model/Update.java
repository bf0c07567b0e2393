/*
 * Holds the version info parsed from the server response, which then flows through the checker,
 * the confirm dialog, the download and the install.
 */
package com.veldanix.meten.util.updateplugin.model;

/**
 * 服务端返回的版本信息
 */
public class Update {
    /**
     * Compared with the installed version code to decide whether there is an update, and used in
     * the downloaded apk's file name.
     */
    private int versionCode;
    private String versionName;
    /**
     * Passed unchanged to the download worker as the request url.
     */
    private String updateUrl;
    /**
     * Shown as the message of the confirm dialog.
     */
    private String updateContent;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
