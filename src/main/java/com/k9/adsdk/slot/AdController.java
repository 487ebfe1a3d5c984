/*
 * Routes the host's ad requests and Activity lifecycle events to one reward-video manager and one
 * banner manager, each created lazily and kept in a field, while each interstitial request gets
 * its own new loader. onActivityCreate must run before reward videos can be preloaded or shown,
 * since those calls do nothing while rewardAd is null. Destroy releases both managers and clears
 * the fields, so the next create or showBanner starts over.
 */
package com.k9.adsdk.slot;

import android.app.Activity;

import com.k9.adsdk.api.IBannerAd;
import com.k9.adsdk.core.ActivityLifecycleListener;

/**
 * 广告控制器
 * 管理激励视频、Banner、插屏等广告类型的生命周期
 *
 */
public class AdController implements ActivityLifecycleListener {

    /** 激励视频管理器 */
    private RewardVideoAd rewardAd;
    /** Banner 广告管理器 */
    private IBannerAd bannerAd;

    /**
     * 关闭 Banner
     */
        @Override
    public void closeBanner() {
        if (bannerAd != null) {
            bannerAd.closeBanner();
        }
    }

    /**
     * Activity 创建时初始化激励视频
     */
        @Override
    public void onActivityCreate(Activity activity) {
        if (rewardAd == null) {
            rewardAd = new RewardVideoAd();
        }
        // Runs on every create, so a repeated create replaces the underlying video even when
        // rewardAd already exists.
        rewardAd.createRewardVideo(activity);
    }

    /**
     * 加载 Banner
     * @param activity 当前 Activity
     */
        @Override
    public void showBanner(Activity activity, int gravity) {
        if (bannerAd == null) {
            bannerAd = new BannerAd();
        }
        bannerAd.showBanner(activity, gravity);
    }
    /**
     *  预加载激励视频
     */
        @Override
    public void preloadRewardAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.loadReward(activity);
        }
    }

    /**
     *  展示激励视频
     */
        @Override
    public void showRewardAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.showReward(activity);
        }
    }

    /**
     * 加载插屏广告
     */
        @Override
    public void showInteractionAd(Activity activity) {
        // The loader is not kept in a field, so nothing here can destroy it later; it destroys its
        // own ad object in its close and no-ad callbacks.
        InterstitialAd beforeQuit = new InterstitialAd();
        beforeQuit.loadInterstitial(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    /**
     *
     * 预加载激励视频
     */
        @Override
    public void onActivityResume(Activity activity) {
        // Resuming reuses the preload path; loadReward issues no load when
        // startCaching declines.
        preloadRewardAd(activity);
    }

    /**
     * Activity 销毁时释放广告资源
     */
        @Override
    public void onActivityDestroy(Activity activity) {
        if (rewardAd != null) {
            rewardAd.releaseAds();
        }
        // Cleared even when already null, so a later onActivityCreate always builds a fresh
        // manager.
        rewardAd = null;
        if (bannerAd != null) {
            bannerAd.destroyBanner();
            bannerAd = null;
        }
    }
}
