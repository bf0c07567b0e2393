/*
 * Request codes passed to startActivityForResult, each distinct so onActivityResult can tell the
 * results apart.
 */
package com.veldanix.meten.ui.camera;

public class RequestCodes {
    //拍照的参数
    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;
    public static final int CROP_PHOTO = 69;
    public static final int CROP_ERROR = 96;
    public static final int SCAN = 7;
}
