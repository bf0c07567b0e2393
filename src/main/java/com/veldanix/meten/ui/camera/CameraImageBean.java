package com.veldanix.meten.ui.camera;

import android.net.Uri;

/**
 * Holds the Uri of the photo file the camera is writing.
 */
public final class CameraImageBean {
    /**
     * One instance per process; each setPath replaces the previous Uri.
     */
    private static final CameraImageBean INSTANCE = new CameraImageBean();
    private Uri mPath;

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public void setPath(Uri path) {
        this.mPath = path;
    }
}
