package com.veldanix.meten_me.model.entity.netcourse;

/**
 * One courseware file. fileType 101 is video, 102 audio, 105 pdf; fileSize is display text.
 */
public class Ware {
    private int fileId;
    private String cName;
    /**
     * 101 is video, 102 audio and 105 pdf; other codes are left for callers.
     */
    private int fileType;
    private String fileUrl;
    /**
     * Display text, so it is not parsed into a byte count.
     */
    private String fileSize;

    public int getFileId() {
        return fileId;
    }

    public String getCName() {
        return cName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }
}
