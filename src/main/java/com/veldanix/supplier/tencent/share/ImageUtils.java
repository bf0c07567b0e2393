/*
 * Static bitmap helpers for the share ways: one shrinks a bitmap until its PNG encoding fits a
 * kilobyte budget, one rescales to exact pixel dimensions, and one encodes to PNG bytes and can
 * recycle the source. The size-based shrink loops over the other two.
 */
package com.veldanix.supplier.tencent.share;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具类
 */
public class ImageUtils {

    /**
     * 根据指定图片大小缩放itmap大小
     *
     * @param bitmap
     * @param maxSize
     * @return
     */
    public static Bitmap getZoomImage(final Bitmap bitmap, double maxSize) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        byte[] bitmapToByteArray = bitmapToByteArray(bitmap, false);
        Bitmap result = bitmap;
        // Size is counted in whole kilobytes by integer division, so 30,700 bytes counts as 29 KB
        // and already passes a limit of 30.
        int lnt = bitmapToByteArray.length / 1024;
        double i = lnt;
        while (i > maxSize) {
            // Area grows with the square of each side, so both sides are divided by the square
            // root of the size ratio. For example, 120 KB against a limit of 30 gives a ratio of
            // 4, and a 400x300 bitmap becomes 200x150. The loop re-measures because PNG size does
            // not follow pixel count exactly.
            double j = i / maxSize;
            double width = result.getWidth() / Math.sqrt(j);
            double height = result.getHeight() / Math.sqrt(j);
            result = getZoomImage(result, width, height);
            bitmapToByteArray = bitmapToByteArray(result, false);
            lnt = bitmapToByteArray.length / 1024;
            i = lnt;
        }
        return result;
    }

    /**
     * 根据指定的像素的拉伸图片大小
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap getZoomImage(final Bitmap bitmap, double newWidth, double newHeight) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        if (newWidth <= 0 || newHeight <= 0)
            return null;

        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
    }


    /**
     * bitmap转 byte[]
     *
     * @param bitmap
     * @param needRecycle 是否回收当前的bitmap
     * @return
     */
    public static byte[] bitmapToByteArray(final Bitmap bitmap,
                                           final boolean needRecycle) {
        if (bitmap == null) {
            Log.e("lmk", "1");
            return null;
        }
        if (bitmap.isRecycled()) {
            Log.e("lmk", "2");
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the encoded size.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return result;
    }
}
