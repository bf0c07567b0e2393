/*
 * Shares a Webpage as a link card to the WeChat timeline scene. share() copies the page's URL,
 * title and description into a web page message and encodes its thumbnail bitmap to PNG bytes as
 * the card image. It then sends the request. The listener hears start first, then succeed or
 * failure from the value that sendReq returns.
 */
package com.veldanix.supplier.tencent.share.way.webpage;

import android.app.Activity;
import android.content.Context;

import com.veldanix.supplier.tencent.share.ImageUtils;
import com.veldanix.supplier.tencent.share.ShareWay;
import com.veldanix.supplier.tencent.share.Webpage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TimelineShareWay extends ShareWay<Webpage> {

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
        // The instance registers its app id once at construction, with the SDK's signature check
        // turned on by the true argument.
        mIwxapi = WXAPIFactory.createWXAPI(context, appId, true);
        mIwxapi.registerApp(appId);
    }

    @Override
    public void share(Activity activity, final Webpage webpage, final OnShareListener listener) {
        if (listener != null) {
            listener.start();
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage.getWebUrl();
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = webpage.getTitle();
        message.description = webpage.getDescription();
        // Passing true recycles the Webpage's thumbnail after encoding, so that bitmap cannot be
        // drawn or shared again. Unlike the image shares, the thumbnail is not shrunk first.
        message.thumbData = ImageUtils.bitmapToByteArray(webpage.getThumbBmp(), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;
        //朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        // The result only tells whether the SDK accepted the request.
        boolean result = mIwxapi.sendReq(req);

        if (listener != null) {

            if (result) {
                listener.succeed();
            } else {
                listener.failure("分享失败");
            }
        }
    }

    /**
     * Request ids take the form "webpage" plus the current milliseconds.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
