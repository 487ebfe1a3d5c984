/*
 * Builds WeChat share requests for an image, plain text or a web page and sends them through the
 * IWXAPI the caller passes in. All three read one static scene set by setScene, so the last
 * setScene call applies to every later share. Each method validates its inputs first, showing a
 * toast and returning on the first empty or null one. The image and web page paths attach a
 * 150x150 PNG thumbnail and recycle the caller's bitmap.
 */
package com.k9.adsdk.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxShare {
    /**
     * Starts at 0 and changes only through setScene.
     */
    private static int scene = 0;

    private static String buildTransaction(final String type){
        // The id is the type tag followed by the current time in milliseconds, so two calls in the
        // same millisecond get the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 设置分享场景，0：好友；1：朋友圈
     *
     * @param scene 场景
     */
    public static void setScene(int scene) {
        // Any value other than 0 or 1 leaves the current scene unchanged.
        switch (scene) {
            case 0:
                WxShare.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                WxShare.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

    }

    /**
     * 图片分享
     *
     * @param bitmap 图片Bitmap
     */
    public static void shareImage(IWXAPI api, Bitmap bitmap) {

        if (null == bitmap) {
            ToastUtil.showShort("图片Bitmap不可为空！");
            return;
        }

        // The image object is built from the full bitmap before that bitmap is recycled below.
        WXImageObject imageObject = new WXImageObject(bitmap);
        //用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //构造一个Req
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The caller's bitmap is recycled here and must not be used afterwards. A 150x150 bitmap
        // may come back as the thumbnail itself, which is recycled only after it is encoded.
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        // bitmapToPngBytes recycles the thumbnail after encoding it, so no bitmap from this call
        // is usable afterwards.
        msg.thumbData = CommonUtil.bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        //调用api接口，发送数据到微信
        api.sendReq(req);

    }

    /**
     * 文字分享
     *
     * @param text 文字内容
     */
    public static void shareText(IWXAPI api, String text) {

        //初始化一个WXTextObject对象
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("分享内容不可为空！");
            return;
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // The same fixed tag string is attached to every text share.
        msg.mediaTagName = "我是mediaTagName啊";
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * @param title       分享标题
     * @param description 分享内容
     * @param webpageUrl  分享链接
     * @param bitmap
     */
    public static void shareWebpage(IWXAPI api, String title, String description, String webpageUrl, Bitmap bitmap) {

        // Checked in this order; on any early return the bitmap is left unrecycled.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort("分享标题不可为空！");
            return;
        }
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showShort("分享描述不可为空！");
            return;
        }
        if (TextUtils.isEmpty(webpageUrl)) {
            ToastUtil.showShort("分享url不可为空！");
            return;
        }
        if (null == bitmap) {
            ToastUtil.showShort("分享图片Bitmap不可为空！");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // Same thumbnail handling as shareImage: the caller's bitmap is recycled here, and the
        // thumbnail after PNG encoding.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        msg.thumbData = CommonUtil.bitmapToPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

}
