/*
 * Holds the four parts of a web page to share (title, description, link and thumbnail bitmap) as
 * plain fields with getters and setters. No setter checks its value, so each field stays null
 * until set, and the bitmap is kept by reference, not copied.
 */
package com.veldanix.supplier.tencent.share;

import android.graphics.Bitmap;

/**
 * A web page to share: title, description, link and thumbnail.
 */
public class Webpage {
    private String title;
    private String description;
    private String webUrl;
    private Bitmap thumbBmp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Bitmap getThumbBmp() {
        return thumbBmp;
    }

    public void setThumbBmp(Bitmap thumbBmp) {
        this.thumbBmp = thumbBmp;
    }
}
