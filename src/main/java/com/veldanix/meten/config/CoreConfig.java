/*
 * Holds constants naming the share image's directory and file name.
 */
package com.veldanix.meten.config;

public class CoreConfig {
    public static final String SHARE_IMG_DIR = "/share_shot/";
    public static final String SHARE_IMG_FILE_NAME = "share.png";
}
