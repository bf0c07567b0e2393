/*
 * Static helpers that open the photo-source dialog from an activity or a fragment and supply a
 * fixed crop output file in the cache directory.
 */
package com.veldanix.meten.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

public class LatteCamera {

    //裁剪
    public static Uri createCropFile(Context context) {
        File cacheDir = context.getCacheDir();
        // The file name is the same on every call, so each crop overwrites the previous one.
        File cropFile = new File(cacheDir, "xxx.jpg");
        if (!cropFile.exists()) {
            try {
                // A creation failure is ignored, and the Uri is returned even if the file does not
                // exist.
                cropFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return Uri.fromFile(cropFile);
    }

    public static void start(Activity activity, CameraHandler.OnTakePhotoListener photoListener) {

        // Each call builds a new handler with its own dialog and shows it at once.
        new CameraHandler(activity, photoListener).beginCameraDialog();

    }

    public static void start(Fragment fragment, CameraHandler.OnTakePhotoListener photoListener) {

        new CameraHandler(fragment, photoListener).beginCameraDialog();
    }
}
