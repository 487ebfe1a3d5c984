/*
 * Events the SDK reports to the game: the exit dialog, reward video, banner, interstitial, login,
 * withdrawal and share end. Implementers must override the names as spelled, including Falied.
 */
package com.k9.adsdk.out;

/**
 * 游戏接收 SDK 事件的回调，由 K9AdSdk.init 传入
 */
public interface AdEventCallback {
    void onExit();

    void onCancelExit();

    void onRewardAdShow();

    void onRewardAdShowSuccess(Object data);

    void onRewardAdShowFalied(String error);

    void onRewardAdClose();

    void onBannerAdShow();

    void onBannerAdClose();

    void onInteractionAdShow();

    void onInteractionAdClose();

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFalied(String error);

    void onWithdrawSuccess();

    void onWithdrawFalied();

    void onShareEnd();
}
