/*
 * Receives WeChat's replies. The wx_appid config value builds the WeChat API, which reads the
 * intent and calls onReq or onResp. A successful auth passes its code to ApiRequests.login(false,
 * code). A refused auth reports onLoginFalied with the error code. A send-message reply reports
 * onShareEnd.
 */
package com.k9.adsdk.out;

import android.app.Activity;
import android.os.Bundle;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.util.ApiRequests;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：游戏清单中以 activity-alias 映射为 {包名}.wxapi.WXEntryActivity
 * 授权成功 -> 微信登录；授权失败 -> onLoginFalied；分享结束 -> onShareEnd
 */
public class WxEntryAct extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String wxAppId = AdSdkManager.getInstance().getConfigValue("wx_appid");
        // When handleIntent returns false the page closes at once; AccountTest asserts the page is
        // finishing after each delivered reply.
        if (!WXAPIFactory.createWXAPI(this, wxAppId, true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the page only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
            if (BaseResp.ErrCode.ERR_OK == resp.errCode) {
                // The SendAuth cast is made only after the type check has confirmed an auth reply.
                ApiRequests.login(false, ((SendAuth.Resp) resp).code);
            } else if (null != AdSdkManager.adEventCallback) {
                // The numeric errCode is appended; AccountTest expects 微信授权失败：-2 for a user
                // cancel.
                AdSdkManager.adEventCallback.onLoginFalied("微信授权失败：" + resp.errCode);
            }
        } else if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType() && null != AdSdkManager.adEventCallback) {
            AdSdkManager.adEventCallback.onShareEnd();
        }
        finish();
    }
}
