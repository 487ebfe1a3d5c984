/*
 * Static facade for the host game. Apart from the loading-dialog pair, every method forwards to
 * the AdSdkManager singleton. Together they cover SDK setup, game lifecycle, ads, login, QR codes,
 * sharing and withdrawal. onApplicationOnCreate runs initSdk only in the main process, and init
 * starts the SDK against an activity with the event callback.
 */
package com.k9.adsdk.out;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.util.CommonUtil;
import com.k9.adsdk.util.SystemUtils;
import com.k9.adsdk.widget.LoadingDialog;

/**
 * <pre>
 * 对外统一接口入口：
 * </pre>
 */
public final class K9AdSdk {
    /**
     * The private constructor prevents instances; everything is static.
     */
    private K9AdSdk() {
    }

    public static void onApplicationOnCreate(Application application) {
        // 非主进程：返回
        if (!SystemUtils.isMainProcess(application)) {
            return;
        }
        AdSdkManager.getInstance().initSdk(application);
    }


    public static void init(Activity activity, AdEventCallback callback) {
        AdSdkManager.getInstance().start(activity, callback);
    }

    public static void onRestart() {
        AdSdkManager.getInstance().onGameRestart();
    }

    public static void onResume() {
        AdSdkManager.getInstance().onGameResume();
    }

    public static void onPause() {
        AdSdkManager.getInstance().onGamePause();
    }

    public static void showExitAd() {
        AdSdkManager.getInstance().exitGame();
    }

    /**
     * The type value is passed through unchanged; its meaning is decided by the manager.
     */
    public static void showBannerAd(int type) {
        AdSdkManager.getInstance().showBannerAd(type);
    }

    public static void showInteractionAd() {
        AdSdkManager.getInstance().showInteractionAd();
    }


    public static void closeBannerAd() {
        AdSdkManager.getInstance().closeBannerAd();
    }


    // 展示loading框
    public static ILoading showSdkLoadingDlg(Activity activity) {
        // The dialog is returned as an ILoading handle, which the caller later passes to
        // closeSdkLoadingDlg to dismiss it.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        return dialog;
    }

    public static void closeSdkLoadingDlg(ILoading loading) {
        CommonUtil.closeLoading(loading);
    }


    // 拉起sdk的登陆
    public static void login() {
        AdSdkManager.getInstance().loginWeChat();
    }

    public static void defaultLogin() {
        AdSdkManager.getInstance().defaultLogin();
    }

    /**
     * The share URL of the last getShareEwmBitmap answer, or "" before one.
     */
    public static String getShareUrl() {
        return AdSdkManager.getInstance().getShareUrl();
    }

    // 根据字符串生成二维码
    public static Bitmap getEwmByStr(String str, int res, Bitmap bitmap) {
        // All three arguments go to the manager's createQrCode unchanged, and its bitmap is
        // returned as is.
        return AdSdkManager.getInstance().createQrCode(str, res, bitmap);
    }

    // 获取分享二维码Bitmap
    public static void getShareEwmBitmap(int size, ShareCallback callback) {
        // The result arrives asynchronously through the callback rather than as a return value.
        AdSdkManager.getInstance().loadShareQrCode(size, callback);
    }

    public static void withdraw(OrderParams payParams) {
        AdSdkManager.getInstance().withdraw(payParams);
    }

    /**
     * data is passed through untyped.
     */
    public static void showRewardAd(Object data) {
        AdSdkManager.getInstance().showRewardAd(data);
    }

    // 主动请求预缓存激励视频
    public static void preCacheRewarAd() {
        AdSdkManager.getInstance().preloadRewardAd();
    }


    public static void uploadPay() {
        // Despite its name, this forwards to the manager's reportTestEvent.
        AdSdkManager.getInstance().reportTestEvent();
    }

    // 在游戏结束时调用
    public static void onDestroy() {
        // Forwards to the manager's game-destroy handling.
        AdSdkManager.getInstance().onGameDestroy();
    }


    // =======================分享类功能========================
    public static void shareText(int type, String text) {
        AdSdkManager.getInstance().shareText(type, text);
    }

    public static void shareImg(int type, Bitmap bitmap) {
        AdSdkManager.getInstance().shareBitmap(type, bitmap);
    }

    public static void shareUrl(int type, String title, String desc, String url, Bitmap thumbBmp) {
        AdSdkManager.getInstance().shareWebPage(type, title, desc, url, thumbBmp);
    }
}
