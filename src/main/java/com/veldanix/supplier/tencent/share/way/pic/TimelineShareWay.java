/*
 * Shares a bitmap as an image to the WeChat timeline scene through the Tencent open SDK. The
 * constructor creates and registers one API object per instance. share() shrinks the image to
 * MAX_IMAGE_SIZE kilobytes, wraps it in an image message and sends it. The listener hears start
 * before sending, then succeed or failure depending on the boolean that sendReq returns.
 */
package com.veldanix.supplier.tencent.share.way.pic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.veldanix.supplier.tencent.share.ImageUtils;
import com.veldanix.supplier.tencent.share.ShareWay;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 朋友圈分享
 */
public class TimelineShareWay extends ShareWay<Bitmap> {

    /**
     * 朋友圈的实现方式
     */
    private IWXAPI mIwxapi;

    /**
     * 初始化App
     *
     * @param context
     * @param appId   微信分享
     */
    public TimelineShareWay(Context context, String appId) {
        // The true argument asks the SDK to check the app signature; registering here means every
        // later share() sends under an app id that is already registered.
        mIwxapi = WXAPIFactory.createWXAPI(context, appId, true);
        mIwxapi.registerApp(appId);
    }

    @Override
    public void share(Activity activity, Bitmap bitmap, final OnShareListener
            listener) {

        if (listener != null) {
            listener.start();
        }

        WXImageObject localWXImageObject = new WXImageObject(ImageUtils.getZoomImage(bitmap, MAX_IMAGE_SIZE));
        WXMediaMessage localWXMediaMessage = new WXMediaMessage();
        localWXMediaMessage.mediaObject = localWXImageObject;
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("img");
        localReq.message = localWXMediaMessage;
        localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        // Success here reflects only whether sendReq accepted the request, not any later reply
        // from WeChat.
        boolean result = mIwxapi.sendReq(localReq);

        if (listener != null) {

            if (result) {

                listener.succeed();
            } else {

                listener.failure("分享失败");
            }
        }

    }


    /**
     * Builds a request id of "img" followed by the current milliseconds, or only the digits when
     * type is null.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
