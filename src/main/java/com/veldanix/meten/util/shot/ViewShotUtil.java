package com.veldanix.meten.util.shot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veldanix.meten.config.CoreConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of a view, saved for sharing.
 */
public class ViewShotUtil {

    /**
     * Draws the view, at its laid-out size, into a new bitmap.
     */
    public static Bitmap shotView(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to the cache's share directory (CoreConfig.SHARE_IMG_DIR).
     */
    public static void saveBitmapToLocal(Context context, String fileName, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), CoreConfig.SHARE_IMG_DIR);
        // The mkdirs result is not checked; if the directory is still missing, opening the file
        // fails and is caught below.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // PNG is lossless, so the quality argument has no effect. A file with the same name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }
}
