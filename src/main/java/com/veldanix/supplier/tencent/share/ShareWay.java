package com.veldanix.supplier.tencent.share;

import android.app.Activity;

/**
 * 三方分享方式基类
 *
 * @param <T>
 */
public abstract class ShareWay<T> {
    /**
     * 分享的图片最大占用30kb
     */
    public final static double MAX_IMAGE_SIZE = 30;

    /**
     * 字数
     */
    public final static int MAX_WORD_SIZE = 1023;

    /**
     * 具体的执行分享的方法
     *
     * @param activity
     * @param content
     * @param listener
     */
    public abstract void share(Activity activity, final T content, OnShareListener listener);

    /**
     * Callbacks fire on the caller's thread: start before the request, then succeed or failure
     * once sendReq returns.
     */
    public interface OnShareListener {
        /**
         * 分享开始
         */
        public void start();

        /**
         * 分享失败功能想调用
         */
        public void failure(String failureMessage);

        /**
         * 分享成功的回调
         */
        public void succeed();
    }

}
