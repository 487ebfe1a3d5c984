/*
 * Fetches a splash ad into SplashController's splashContainer as soon as the instance is
 * constructed. When the ad is dismissed or none is available, it calls launchGameAct from the base
 * class. Click and exposure callbacks only log and report events; the loaded, present and tick
 * callbacks do nothing.
 */
package com.k9.adsdk.slot;

import android.app.Activity;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.SplashController;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告控制器
 * 通过广告 SDK 加载并展示开屏广告，支持开屏广告展示、广告结束等生命周期回调。
 * 继承自 SplashController，实现开屏页面的统一管理。
 */
public class SplashAd extends SplashController {

    /** 开屏广告实例 */
    private SplashAD splashAd;

    /** 广告加载开始时间（毫秒时间戳） */
    private long startTime = 0;


    /**
     * 构造函数
     * 创建开屏广告控制器并自动加载广告
     *
     * @param activity 宿主 Activity
     */
    public SplashAd(Activity activity) {
        super(activity);
        // Loading starts from the constructor, so creating a SplashAd is enough to fetch and show
        // the ad without a separate call.
        loadSplash(activity);
    }

    /**
     * 加载开屏广告
     * 创建 SplashAD 实例并注册广告事件监听器，加载成功后自动展示到 splashContainer 中。
     *
     * @param activity 当前 Activity
     */
    private void loadSplash(Activity activity) {
        startTime = System.currentTimeMillis();

        splashAd = new SplashAD(activity, AdSdkManager.getInstance().getConfigValue(
                "gdt_splash_id"),
                new SplashADListener() {
                    /**
                     * 广告被点击时触发
                     * 检测重复点击
                     */
                    @Override
                    public void onADClicked() {
                        //防止重复点击
                        if (ClickGuard.isDoubleClick()){
                            Logger.logWarn("被快速点击");
                            return;
                        }
                        Logger.logInfoTag("GdtSplashAd", "gdt闪屏被点击");
                        ApiRequests.reportAdEvent(35, "click", 101);
                    }

                    /**
                     * 广告关闭时触发
                     * 广告关闭后，启动游戏主界面（由 SplashController 基类实现）
                     */
                    @Override
                    public void onADDismissed() {
                        // Dismissal and load failure both end at launchGameAct, so the game opens
                        // whether or not an ad was shown.
                        launchGameAct();
                    }

                    /**
                     * 广告曝光时触发
                     */
                    @Override
                    public void onADExposure() {
                        Logger.logInfoTag("GdtSplashAd", "gdt闪屏曝光");
                        // Exposure is reported as a show event, while the loaded, present and tick
                        // callbacks send nothing.
                        ApiRequests.reportAdEvent(35, "show", 101);
                    }

                    /**
                     * 广告拉取成功时触发
                     */
                    @Override
                    public void onADLoaded(long fetchDelay) {

                    }

                    /**
                     * 广告素材加载完成时触发
                     */
                    @Override
                    public void onADPresent() {

                    }

                    /**
                     * 广告展示倒计时回调
                     *
                     * @param millisUntilFinished 剩余展示时间（毫秒）
                     */
                    @Override
                    public void onADTick(long millisUntilFinished) {

                    }

                    /**
                     * 广告加载失败时触发
                     *
                     * @param adError 广告错误信息，包含错误码和错误描述
                     */
                    @Override
                    public void onNoAD(AdError adError) {
                        // A failed fetch goes straight on to the game without retrying.
                        launchGameAct();
                    }
                }, 3000);

        // fetchAndShowIn both requests the ad and places it into splashContainer when it arrives.
        splashAd.fetchAndShowIn(splashContainer);
    }
}
