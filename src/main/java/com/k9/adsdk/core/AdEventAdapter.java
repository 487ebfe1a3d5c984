/*
 * Base class for the callback that AdSdkManager.init takes. It gives empty bodies to the reward,
 * banner, interstitial, login, withdraw, share and cancel-exit events, so a caller overrides only
 * what it needs, and it leaves onExit, onInitSuccess and onInitFailure abstract. The manager calls
 * onInitSuccess or onInitFailure when init ends, and sends exit to this object while it still
 * holds it.
 */
package com.k9.adsdk.core;

import com.k9.adsdk.out.AdEventCallback;
import com.k9.adsdk.out.LoginResult;

/**
 * @name: AdEventAdapter
 * @description: 广告事件回调适配器
 */
public abstract class AdEventAdapter implements AdEventCallback{
    @Override
    public abstract void onExit();

    @Override
    public void onRewardAdClose() {

    }

    @Override
    public void onRewardAdShow() {

    }

    @Override
    public void onRewardAdShowFalied(String error) {

    }

    @Override
    public void onRewardAdShowSuccess(Object data) {
    }

    @Override
    public void onCancelExit() {

    }

    @Override
    public void onBannerAdClose() {
    }

    @Override
    public void onBannerAdShow() {
    }

    /**
     * 插屏广告、全屏广告展示
     */
    @Override
    public void onInteractionAdShow() {
    }

    /**
     * 插屏广告、全屏广告关闭
     */
    @Override
    public void onInteractionAdClose() {
    }

    @Override
    public void onLoginSuccess(LoginResult loginResult) {
    }

    @Override
    public void onLoginFalied(String error) {
    }

    @Override
    public void onWithdrawSuccess() {
    }

    @Override
    public void onWithdrawFalied() {
    }

    @Override
    public void onShareEnd() {
    }

    public abstract void onInitSuccess();

    public abstract void onInitFailure(String msg);
}
