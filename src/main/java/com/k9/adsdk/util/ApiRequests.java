/*
 * Static wrappers for the SDK's server calls. Each method builds a sorted parameter map with
 * RequestParamsBuilder and ends the chain with addSignature and getParams. It then posts the map
 * to an ApiUrls endpoint through RequestSender and turns a response code of 1000 into success. The
 * login methods store the returned open id in AdSdkManager. reportAdEvent, loadShareQrCode and
 * requestWithdraw read that open id back, so they rely on a login having succeeded first. Results
 * reach the game through AdSdkManager.adEventCallback, and login state is kept in
 * SharedPreferences under the keys sdkUserOpenid, wxloginFlag, user_sessionid and wx_unionid.
 */
package com.k9.adsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.k9.adsdk.bean.BaseResponse;
import com.k9.adsdk.bean.Init;
import com.k9.adsdk.bean.ShareInfo;
import com.k9.adsdk.bean.UserInfo;
import com.k9.adsdk.config.ApiUrls;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.qrcode.QrCodeUtil;
import com.k9.adsdk.network.RequestParamsBuilder;
import com.k9.adsdk.network.RequestSender;
import com.k9.adsdk.network.ResponseCallback;
import com.k9.adsdk.onlinetime.OnlineTimeManager;
import com.k9.adsdk.out.LoginResult;
import com.k9.adsdk.out.OrderParams;
import com.k9.adsdk.out.ShareCallback;
import com.k9.adsdk.out.WeChatUserInfo;
import com.k9.adsdk.platform.SdkManager;

import java.math.BigDecimal;
import java.util.TreeMap;

import org.xutils.common.Callback;

public class ApiRequests {

    /**
     * 广告事件上报
     */
    public static void reportAdEvent(int reportType, String adType, int adId) {
        // -1 表示使用全局的广告位id
        int id = -1 == adId ? AdSdkManager.adId : adId;

        // The server's reply is only logged and shown as a debug toast; nothing is retried or
        // reported to the game.
        TreeMap<String, String> params = RequestParamsBuilder.create().put("adsense_id", String.valueOf(id)).
                put("ad_code", String.valueOf(reportType)).put("ad_type", adType).
                put("open_id", AdSdkManager.getInstance().openId).addSignature().getParams();
        RequestSender.post(ApiUrls.AD_NUM_URL, params, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                Logger.logInfo("广告事件上报：" + result);
                ToastUtil.showDebug(result.toString());
            }
        });
    }

    /**
     * 游戏初始化
     */
    public static void fetchInit(Activity owner, ResponseCallback<BaseResponse<Init>> callback) {
        // upgradeVersion is put into the config map by ConfigLoader.loadConfig from the second
        // part of the channel string, so loadConfig must have run before this call.
        TreeMap<String, String> params = RequestParamsBuilder.create().put("version", AdSdkManager.getInstance().getConfigValue("upgradeVersion")).
                addSignature().getParams();
        RequestSender.post(ApiUrls.APP_INIT_URL, params, callback);
    }

    /**
     * 初次启动代码
     */
    public static void reportFirstLaunch(Context context) {
        // firstPlay is set only after a 1000 reply, so a failed or rejected report is sent again
        // on the next call.
        if (PrefsUtil.getBoolean("firstPlay", false)) return;

        TreeMap<String, String> params = RequestParamsBuilder.create().addDeviceInfo().addSignature().getParams();
        RequestSender.post(ApiUrls.ACTIVATE_URL, params, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                Logger.logInfo("首次启动：" + result);
                if (1000 == result.getCode())
                    PrefsUtil.put("firstPlay", true);
            }
        });
    }

    /**
     * 设备auth
     */
    public static void defaultLogin(Activity owner) {
        TreeMap<String, String> params = RequestParamsBuilder.create().addDeviceInfo().addSignature().getParams();
        RequestSender.post(ApiUrls.DEVICE_LOGIN_URL, params, new ResponseCallback<BaseResponse<UserInfo>>(owner) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network or parse error reports login failure with a fixed message, while a
                // non-1000 reply passes the server's message instead.
                AdSdkManager.adEventCallback.onLoginFalied("登录失败！！！");
            }

            @Override
            public void onSuccess(BaseResponse<UserInfo> result) {
                Logger.logInfo("default login：" + result);
                // Success runs a fixed order: record the registration, publish the open id,
                // persist it, tell the game, start online-time tracking, then notify the platform
                // SDKs.
                if (1000 == result.getCode()) { // 执行成功
                    OnlineTimeManager.onRegistered(result.getData());
                    String openId = result.getData().getOpen_id();
                    AdSdkManager.getInstance().openId = openId; // 登录成功，赋值openid
                    // 我方登录结果回调
                    LoginResult info = new LoginResult();
                    info.setSdkUserId(openId);
                    SharedPreferences sharedPreferences = PrefsUtil.getIns();
                    boolean wxloginFlag = sharedPreferences.getBoolean("wxloginFlag", false);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // After any successful device login wxloginFlag ends up true, whether it was
                    // set before or not.
                    if (!wxloginFlag)
                        editor.putBoolean("wxloginFlag", true);
                    editor.putString("sdkUserOpenid", openId);
                    editor.apply();

                    // 游戏登录成功回调
                    AdSdkManager.adEventCallback.onLoginSuccess(info);
                    // 启动app运行时长统计
                    OnlineTimeManager.init();

                    // Only an is_reg value of 1 counts as a new registration; any other value is
                    // handled as a returning login.
                    if (1 == result.getData().getIs_reg()) { // 注册
                        SdkManager.registerAll(openId);
                    } else {
                        SdkManager.loginAll(openId);
                    }
                } else {
                    ToastUtil.showDebug(result.getMsg());
                    AdSdkManager.adEventCallback.onLoginFalied(result.getMsg());
                }
            }
        });
    }

    /**
     * size is used as both width and height of the QR bitmap, so 300 gives a 300x300 image. The
     * share URL is also kept in AdSdkManager.shareUrl.
     */
    public static void loadShareQrCode(final int size, final ShareCallback listener) {
        TreeMap<String, String> params = RequestParamsBuilder.create().
                put("open_id", AdSdkManager.getInstance().openId).addSignature().getParams();
        RequestSender.post(ApiUrls.SHARE_INFO_URL, params, new ResponseCallback<BaseResponse<ShareInfo>>() {
            @Override
            public void onSuccess(BaseResponse<ShareInfo> result) {
                if (1000 == result.getCode()) {
                    // The share URL is stored before the QR image is built, so it is kept even if
                    // encoding or the listener fails.
                    AdSdkManager.getInstance().shareUrl = result.getData().getShareUrl();
                    Bitmap qrBitmap = QrCodeUtil.encodeQrCode(result.getData().getShareUrl(), size, size, null);
                    listener.onSucc(qrBitmap);
                } else {
                    ToastUtil.showShort(result.getMsg());
                    listener.onFailed(result.getMsg());
                }
            }
        });
    }

    public static void requestWithdraw(OrderParams orderParams) {
        // Going through the value's decimal text and then rounding half up to two places turns a
        // price of 12.345 into 12.35 before it is sent as money.
        double money = new BigDecimal(String.valueOf(orderParams.getPrice())).
                setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        TreeMap<String, String> params = RequestParamsBuilder.create().put("open_id", AdSdkManager.getInstance().openId).
                put("money", String.valueOf(money)).put("cp_order_id", orderParams.getOrderId()).addSignature().getParams();
        RequestSender.post(ApiUrls.WITHDRAWAL_URL, params, new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                AdSdkManager.adEventCallback.onWithdrawFalied();
            }

            @Override
            public void onSuccess(BaseResponse result) {
                // The server message is shown on every reply, whether it is a success or a
                // failure.
                ToastUtil.showLong(result.getMsg());
                if (1000 == result.getCode()) {
                    AdSdkManager.adEventCallback.onWithdrawSuccess();
                } else {
                    AdSdkManager.adEventCallback.onWithdrawFalied();
                }
            }
        });
    }

    /**
     * With wxLogin true the request uses mode 1 and sends the session id and unionid saved by an
     * earlier login. With it false the request uses mode 0 and sends the configured wx_appid and
     * the given wxCode instead. Each mode passes null for the other mode's fields.
     */
    public static void login(boolean wxLogin, String wxCode) {
        final SharedPreferences sharedPreferences = PrefsUtil.getIns();

        String sessionId = null;
        String wxUnionId = null;
        if (wxLogin) {
            sessionId = sharedPreferences.getString("user_sessionid", null);
            wxUnionId = sharedPreferences.getString("wx_unionid", null);
        }

        TreeMap<String, String> params = RequestParamsBuilder.create().addDeviceInfo().
                put("mode", wxLogin ? "1" : "0").
                put("session_id", sessionId).
                put("wx_unionid", wxUnionId).
                put("wx_appid", wxLogin ? null : AdSdkManager.getInstance().getConfigValue("wx_appid")).
                put("wx_code", wxLogin ? null : wxCode).
                addSignature().getParams();
        RequestSender.post(ApiUrls.WX_LOGIN_URL, params, new ResponseCallback<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> result) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Logger.logInfo("登录6：" + result);
                if (1000 == result.getCode()) {
                    OnlineTimeManager.onRegistered(result.getData());
                    String openId = result.getData().getOpen_id();
                    AdSdkManager.getInstance().openId = openId; // 登录成功，赋值openid
                    editor.putString("sdkUserOpenid", openId);
                    // 登录结果回调
                    LoginResult info = new LoginResult();
                    info.setSdkUserId(openId);
                    info.setInviteUserWeChatUnionid(result.getData().getInvite_unionid());
                    // 微信信息处理
                    WeChatUserInfo weChatUserInfo = result.getData().getWx_info();
                    // The session id is saved on every success; the unionid and wxloginFlag are
                    // only saved when the reply carries wx_info.
                    editor.putString("user_sessionid", result.getData().getSession_id());
                    if (null != weChatUserInfo) {
                        info.setWeChatUserInfo(result.getData().getWx_info());
                        editor.putString("wx_unionid", result.getData().getWx_info().getUnionid());
                        editor.putBoolean("wxloginFlag", true);
                    }
                    editor.apply();

                    // 游戏登录成功回调
                    AdSdkManager.adEventCallback.onLoginSuccess(info);
                    // 启动app运行时长统计
                    OnlineTimeManager.init();

                    if (1 == result.getData().getIs_reg()) {
                        SdkManager.registerAll(openId);
                    } else {
                        SdkManager.loginAll(openId);
                    }
                } else {
                    ToastUtil.showShort(result.getMsg());
                    // On a rejected reply wxloginFlag is cleared only in mode 1; a failed mode 0
                    // attempt leaves the stored flag unchanged.
                    if (wxLogin) {
                        editor.putBoolean("wxloginFlag", false);
                        editor.apply();
                    }
                    AdSdkManager.adEventCallback.onLoginFalied(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error clears wxloginFlag in the same way as a rejected reply, again
                // only in mode 1.
                if (wxLogin)
                    PrefsUtil.put("wxloginFlag", false);
                ToastUtil.showDebug("登录失败！！！");
                AdSdkManager.adEventCallback.onLoginFalied("登录失败！！！");
            }
        });
    }

    /**
     * startTime is taken in milliseconds and sent in whole seconds, so 90500 becomes "90", while
     * time is sent unchanged. The returned Cancelable lets the caller abort the upload.
     */
    public static Callback.Cancelable reportOnlineTime(String openId, long startTime, long time, ResponseCallback<BaseResponse> callback) {
        TreeMap<String, String> params = RequestParamsBuilder.create().
                put("online_time", String.valueOf(time)).
                put("start_time", String.valueOf(startTime / 1000)).
                put("open_id", openId).addSignature().getParams();
        return RequestSender.post(ApiUrls.ONLINE_TIME_URL, params, callback);
    }
}
