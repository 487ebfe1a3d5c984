/*
 * Example game screen that exercises the SDK. It registers itself with K9AdSdk.init as both the
 * activity and the event callback. It builds one button per SDK call in a scrolling vertical list,
 * forwards its lifecycle to the SDK and logs every SDK event under TAG. Back opens the SDK's exit
 * ad, and in this class only the onExit event finishes the screen.
 */
package com.k9.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.k9.adsdk.out.AdEventCallback;
import com.k9.adsdk.out.K9AdSdk;
import com.k9.adsdk.out.LoginResult;
import com.k9.adsdk.out.OrderParams;
import com.k9.adsdk.out.ShareCallback;

/**
 * The example game's activity: one button per K9AdSdk call, each callback logged under "K9Example".
 */
public class GameActivity extends Activity implements AdEventCallback {
    static final String TAG = "K9Example";
    /**
     * Every add() call appends a button to this layout, so onCreate creates it before the first
     * add.
     */
    private LinearLayout buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(buttons);
        setContentView(scroll);
        // init runs before any button exists, so no SDK call can be tapped before the SDK is set
        // up.
        K9AdSdk.init(this, this);

        add("Banner top", () -> K9AdSdk.showBannerAd(0));
        // The labels pair 0 with top and 2 with bottom; IBannerAd documents 1 as centre and any
        // other value as bottom.
        add("Banner bottom", () -> K9AdSdk.showBannerAd(2));
        add("Close banner", K9AdSdk::closeBannerAd);
        add("Interstitial", K9AdSdk::showInteractionAd);
        add("Cache reward video", K9AdSdk::preCacheRewarAd);
        add("Reward video", () -> K9AdSdk.showRewardAd("coins:100"));
        add("Exit", K9AdSdk::showExitAd);
        add("Device login", K9AdSdk::defaultLogin);
        add("WeChat login", K9AdSdk::login);
        add("Withdraw 0.30", () -> {
            OrderParams order = new OrderParams();
            // The millisecond timestamp gives each tap its own order id, unless two taps land in
            // the same millisecond.
            order.setOrderId("order-" + System.currentTimeMillis());
            // 0.3 yuan is above the 0.01 floor that AccountTest shows withdraw enforcing.
            order.setPrice(0.3f);
            K9AdSdk.withdraw(order);
        });
        // The result comes back later through the callback. AccountTest shows onFailed with the
        // server's message when no user has logged in yet.
        add("Share QR", () -> K9AdSdk.getShareEwmBitmap(300, new ShareCallback() {
            @Override
            public void onSucc(Bitmap bitmap) {
                log("share QR " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", url " + K9AdSdk.getShareUrl());
            }

            @Override
            public void onFailed(String error) {
                log("share QR failed: " + error);
            }
        }));
        // getEwmByStr returns the bitmap directly, so the log prints its toString. AccountTest
        // shows it returns null for empty text or a size of 0.
        add("QR of text", () -> log("QR " + K9AdSdk.getEwmByStr("K9 example", 300, square(Color.RED))));
        add("Share text", () -> K9AdSdk.shareText(0, "Play K9 example with me"));
        add("Share image", () -> K9AdSdk.shareImg(1, square(Color.BLUE)));
        add("Share link", () -> K9AdSdk.shareUrl(0, "K9 example", "Come and play", "http://k9.example/game", square(Color.GREEN)));
        add("Pay report", K9AdSdk::uploadPay);
        // The SDK loading dialog is shown and its handle is passed straight to closeSdkLoadingDlg
        // within the same click.
        add("Loading", () -> K9AdSdk.closeSdkLoadingDlg(K9AdSdk.showSdkLoadingDlg(this)));
    }

    private void add(String word, Runnable action) {
        Button button = new Button(this);
        button.setText(word);
        // The action runs on the UI thread at click time, not when the button is built.
        button.setOnClickListener(v -> action.run());
        buttons.addView(button);
    }

    /**
     * Allocates a fresh 60x60 ARGB_8888 bitmap filled with one colour on every call. It serves as
     * a QR logo or a share picture.
     */
    private static Bitmap square(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        K9AdSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        K9AdSdk.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        K9AdSdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The SDK is told before super.onDestroy tears the activity down.
        K9AdSdk.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. The exit ad decides,
        // answering with onExit or onCancelExit.
        K9AdSdk.showExitAd();
    }

    @Override
    public void onExit() {
        log("onExit");
        // The screen closes only after the player confirms exit in the SDK's exit ad.
        finish();
    }

    @Override
    public void onCancelExit() {
        log("onCancelExit");
    }

    @Override
    public void onRewardAdShow() {
        log("onRewardAdShow");
    }

    @Override
    public void onRewardAdShowSuccess(Object data) {
        log("onRewardAdShowSuccess " + data);
    }

    @Override
    public void onRewardAdShowFalied(String error) {
        log("onRewardAdShowFalied " + error);
    }

    @Override
    public void onRewardAdClose() {
        log("onRewardAdClose");
    }

    @Override
    public void onBannerAdShow() {
        log("onBannerAdShow");
    }

    @Override
    public void onBannerAdClose() {
        log("onBannerAdClose");
    }

    @Override
    public void onInteractionAdShow() {
        log("onInteractionAdShow");
    }

    @Override
    public void onInteractionAdClose() {
        log("onInteractionAdClose");
    }

    @Override
    public void onLoginSuccess(LoginResult loginResult) {
        log("onLoginSuccess " + loginResult);
    }

    @Override
    public void onLoginFalied(String error) {
        log("onLoginFalied " + error);
    }

    @Override
    public void onWithdrawSuccess() {
        log("onWithdrawSuccess");
    }

    @Override
    public void onWithdrawFalied() {
        log("onWithdrawFalied");
    }

    @Override
    public void onShareEnd() {
        log("onShareEnd");
    }
}
