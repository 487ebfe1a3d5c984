/*
 * Robolectric tests of the SDK's login, share, withdrawal and pay-report paths. They call K9AdSdk
 * against a stub server and check the game's logged callbacks, toasts, preferences and tracker
 * logs. WeChat is simulated by installing a package under its name and building its replies with
 * the open SDK's MMessageActV2, which are then delivered to WxEntryAct. QR bitmaps are checked by
 * decoding them back with ZXing.
 */
package com.k9.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.out.K9AdSdk;
import com.k9.adsdk.out.OrderParams;
import com.k9.adsdk.out.ShareCallback;
import com.k9.adsdk.out.WxEntryAct;
import com.k9.adsdk.util.PrefsUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AccountTest extends SdkTestBase {
    /**
     * Shared step: starts a device login and waits until an onLoginSuccess entry appears in the
     * game's log, so later steps run with a logged-in user.
     */
    private void deviceLogin() {
        K9AdSdk.defaultLogin();
        waitFor("the device login", () -> gameLog().toString().contains("onLoginSuccess"));
    }

    /** The WeChat app, played here: installed, and answering the app with resp. */
    private void weChatInstalled() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // weChatLoginWithoutWeChatFails relies on this package being absent.
        weChat.signatures = new Signature[]{new Signature("30820122")};
        // Robolectric's package manager shadow now lists the package as installed.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * Plays WeChat sending resp back to the app. The reply is serialised into a bundle with the
     * message token and sent through MMessageActV2. The intent this produces, aimed at the app's
     * .wxapi.WXEntryActivity alias, is then delivered to WxEntryAct.
     */
    private void weChatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The message token goes both into the bundle and into the send args.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The intent is matched by the alias class name, so the test fails if the manifest mapping
        // to WxEntryAct changes.
        Intent answer = take("WeChat's answer", i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(app.getPackageName() + ".wxapi.WXEntryActivity"));
        // WxEntryAct must finish after each reply, which isFinishing confirms.
        assertTrue(startActivity(WxEntryAct.class, answer).isFinishing());
    }

    /**
     * Builds an auth reply. A null code stands for a user who refused, giving ERR_USER_CANCEL; any
     * code gives ERR_OK.
     */
    private SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "none";
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        return resp;
    }

    @Test
    public void deviceLoginRegistersFirstThenLogsIn() throws Exception {
        launchGame();
        deviceLogin();
        // get(0) is the first log entry: the login success from this run.
        assertTrue(gameLog().get(0).startsWith("onLoginSuccess LoginResult{sdkUserId='k9u10000'"));
        assertEquals("k9u10000", PrefsUtil.getString("sdkUserOpenid", null));
        assertTrue(log("stub.AppLog").contains("register method=sdk success=true"));
        assertTrue(log("stub.TurboAgent").contains("register"));
        freshProcess();
        launchGame();
        deviceLogin();
        assertTrue(log("stub.AppLog").contains("login method=sdk success=true"));
        // The register entry must be absent from this second run's log.
        assertFalse(log("stub.AppLog").contains("register method=sdk success=true"));
    }

    @Test
    public void weChatLoginWithoutWeChatFails() {
        launchGame();
        K9AdSdk.login();
        assertTrue(ShadowToast.showedToast("微信未安装！"));
        assertEquals("onLoginFalied 微信未安装！", gameLog().get(0));
    }

    @Test
    public void weChatLoginAuthorisesFirstThenUsesTheSession() {
        weChatInstalled();
        launchGame();
        K9AdSdk.login();
        // No wx_login request is sent before WeChat answers.
        assertTrue(server.requests("/api/user/wx_login.html").isEmpty());
        // The code comes from the stub server tied to union-7, so the login reply reports that
        // unionid.
        weChatAnswers(auth(server.issueWeChatCode("union-7")));
        waitFor("the WeChat login", () -> gameLog().toString().contains("onLoginSuccess"));
        assertTrue(gameLog().get(0).contains("unionid='union-7'"));
        assertTrue(PrefsUtil.getBoolean("wxloginFlag", false));
        K9AdSdk.login();
        waitFor("the session login", () -> server.requests("/api/user/wx_login.html").size() == 2);
        assertEquals("1", server.requests("/api/user/wx_login.html").get(1).get("mode"));
        // The second success is the game's second log entry, index 1.
        waitFor("the second success", () -> gameLog().size() == 2);
        assertTrue(gameLog().get(1).startsWith("onLoginSuccess LoginResult{sdkUserId='" + AdSdkManager.getInstance().openId));
    }

    @Test
    public void aRefusedSessionClearsTheFlagAndARefusedAuthFails() {
        weChatInstalled();
        launchGame();
        PrefsUtil.put("wxloginFlag", true);
        PrefsUtil.put("wx_unionid", "union-7");
        PrefsUtil.put("user_sessionid", "stale");
        K9AdSdk.login();
        waitFor("the refusal", () -> gameLog().toString().contains("onLoginFalied"));
        // The default here is true, so reading false proves the flag was written as false rather
        // than removed.
        assertFalse(PrefsUtil.getBoolean("wxloginFlag", true));
        weChatAnswers(auth(null));
        // Index 1, because the session refusal is entry 0.
        assertEquals("onLoginFalied 微信授权失败：-2", gameLog().get(1));
    }

    @Test
    public void weChatShareEndReachesTheGame() {
        launchGame();
        K9AdSdk.shareUrl(1, "K9", "come", "http://k9.example/", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(resp);
        assertEquals("onShareEnd", gameLog().get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // scales and recycles as a device does
    public void aPictureOfThumbnailSizeIsShared() {
        launchGame();
        K9AdSdk.shareImg(0, Bitmap.createBitmap(new int[150 * 150], 150, 150, Bitmap.Config.ARGB_8888));
        K9AdSdk.shareUrl(1, "K9", "come", "http://k9.example/", Bitmap.createBitmap(new int[150 * 150], 150, 150, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void emptyShareInputsAreRefused() {
        launchGame();
        K9AdSdk.shareText(0, "");
        assertTrue(ShadowToast.showedToast("分享内容不可为空！"));
        K9AdSdk.shareImg(0, null);
        assertTrue(ShadowToast.showedToast("图片Bitmap不可为空！"));
        K9AdSdk.shareUrl(0, "K9", "come", "", null);
        assertTrue(ShadowToast.showedToast("分享url不可为空！"));
    }

    private static OrderParams order(String id, float price) {
        OrderParams order = new OrderParams();
        order.setOrderId(id);
        order.setPrice(price);
        return order;
    }

    @Test
    public void withdrawPaysFromTheBalance() {
        launchGame();
        deviceLogin();
        server.credit("k9u10000", "1.00");
        K9AdSdk.withdraw(order("o-1", 0.3f));
        waitFor("the withdrawal", () -> gameLog().contains("onWithdrawSuccess"));
        assertEquals(70, server.balance("k9u10000"));
        K9AdSdk.withdraw(order("o-2", 5f));
        waitFor("the refusal", () -> gameLog().contains("onWithdrawFalied"));
        assertTrue(ShadowToast.showedToast("余额不足"));
    }

    @Test
    public void withdrawChecksItsParamsBeforeAsking() {
        launchGame();
        K9AdSdk.withdraw(null);
        assertTrue(ShadowToast.showedToast("orderParams不可为null！"));
        K9AdSdk.withdraw(order("", 1f));
        assertTrue(ShadowToast.showedToast("订单id不可为空！"));
        K9AdSdk.withdraw(order("o-3", 0.009f));
        assertTrue(ShadowToast.showedToast("支付价格不能小于0.01元！"));
        pass(200);
        // Even after pass(200), the withdrawal endpoint has received no request.
        assertTrue(server.requests("/api/user/withdrawal.html").isEmpty());
    }

    /**
     * Reads the bitmap's ARGB pixels into ZXing's luminance source and returns the decoded text.
     * It throws if no QR code is found.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void shareQrCodeCarriesTheShareUrl() throws Exception {
        launchGame();
        deviceLogin();
        List<Bitmap> got = new ArrayList<>();
        K9AdSdk.getShareEwmBitmap(300, new ShareCallback() {
            @Override
            public void onSucc(Bitmap bitmap) {
                got.add(bitmap);
            }

            @Override
            public void onFailed(String error) {
            }
        });
        // The callback runs later, so the test waits for it to fill got.
        waitFor("the share QR", () -> !got.isEmpty());
        assertEquals(300, got.get(0).getWidth());
        // The share url is tied to the logged-in user through its open_id parameter.
        assertTrue(K9AdSdk.getShareUrl().endsWith("/share.html?open_id=k9u10000"));
        assertEquals(K9AdSdk.getShareUrl(), decode(got.get(0)));
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        assertEquals("K9 example", decode(K9AdSdk.getEwmByStr("K9 example", 300, logo)));
        assertNull(K9AdSdk.getEwmByStr("", 300, null));
        assertTrue(ShadowToast.showedToast("字符串内容不可为空！"));
        assertNull(K9AdSdk.getEwmByStr("K9 example", 0, null));
        assertTrue(ShadowToast.showedToast("必须指定二维码图片大小！"));
    }

    @Test
    public void shareQrCodeFailsForAnUnknownUser() {
        launchGame();
        List<String> failed = new ArrayList<>();
        K9AdSdk.getShareEwmBitmap(300, new ShareCallback() {
            @Override
            public void onSucc(Bitmap bitmap) {
            }

            @Override
            public void onFailed(String error) {
                failed.add(error);
            }
        });
        waitFor("the refusal", () -> !failed.isEmpty());
        assertEquals("用户不存在", failed.get(0));
    }

    @Test
    public void payIsReportedToEveryTracker() {
        launchGame();
        pass(100);
        K9AdSdk.uploadPay();
        assertTrue(log("stub.AppLog").toString().contains("amount=1 success=true"));
        assertTrue(log("stub.GDTAction").toString().contains("value=100 success=true"));
        assertTrue(log("stub.TurboAgent").contains("pay amount=1"));
        assertTrue(log("stub.Gism").contains("event pay payAmount=1 isPaySuccess=true"));
    }
}
