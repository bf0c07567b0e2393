package com.veldanix.meten_me.model.entity;

/**
 * A share background image, with an optional QR code and its caption.
 */
public class ShareImg {
    private String url;
    /**
     * Optional, so readers must handle a null qrCode and desc.
     */
    private String qrCode;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getDesc() {
        return desc;
    }
}
