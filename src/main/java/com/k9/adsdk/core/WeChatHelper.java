/*
 * Wraps one WeChat OpenSDK IWXAPI for sharing and login. initWeChat creates the api with the
 * wx_appid config value and registers it, and must run before any other method, since api stays
 * null until then. Each share call first sets the target scene on WxShare, then shares through the
 * api; sendLoginRequest sends an auth request with scope snsapi_userinfo.
 */
package com.k9.adsdk.core;

import android.app.Activity;
import android.graphics.Bitmap;

import com.k9.adsdk.util.WxShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @name: WeChatHelper
 * @description: 微信分享与登录
 */
public class WeChatHelper {

    private IWXAPI api;

    public void shareBitmap(int shareTo, Bitmap bitmap) {
        // The scene is held in WxShare, so it is set on each call and the latest shareTo applies.
        WxShare.setScene(shareTo);
        WxShare.shareImage(api, bitmap);
    }

    public void shareText(int shareTo, String text) {
        WxShare.setScene(shareTo);
        WxShare.shareText(api, text);
    }

    public void shareWebPage(int shareTo, String title, String desc, String url, Bitmap bitmap) {
        WxShare.setScene(shareTo);
        WxShare.shareWebpage(api, title, desc, url, bitmap);
    }

    /**
     * 注册微信
     */
    public void initWeChat(Activity activity) {
        String wx_appid = AdSdkManager.getInstance().getConfigValue("wx_appid");
        api = WXAPIFactory.createWXAPI(activity, wx_appid, true);
        api.registerApp(wx_appid);
    }

    /**
     * 发送登录验证请求
     */
    public void sendLoginRequest(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

}
