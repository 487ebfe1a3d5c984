/*
 * Routes activity lifecycle events and ad requests to a single lazily created BannerAd and
 * RewardVideoAd, and builds a fresh InteractionAd for each interstitial request. The reward calls
 * do nothing until onActivityCreate has created rewardAd. onActivityResume preloads the reward
 * video, and onActivityDestroy destroys the banner and drops both references.
 */
package com.k9.adsdk.ads;

import android.app.Activity;

import com.k9.adsdk.core.ActivityLifecycleListener;

public class BannerAdController implements ActivityLifecycleListener {

    private BannerAd bannerAd;
    private RewardVideoAd rewardAd;

    @Override
    public void closeBanner() {
        if (bannerAd != null) {
            bannerAd.closeBanner();
        }
    }

    /*
     * the activity is created
     * */
    @Override
    public void onActivityCreate(Activity activity) {
        TtSdkManager.getAdManager().requestPermissionIfNecessary(activity);

        if (rewardAd == null) {
            // Created only once and then reused by later activities until onActivityDestroy clears
            // it.
            rewardAd = new RewardVideoAd(activity);
        }
    }

    /*
     * 加载并显示banner广告
     * */
    @Override
    public void showBanner(Activity activity, int gravity) {
        if (bannerAd == null) {
            // The banner object keeps the activity it was first created with; later calls only
            // pass their own activity to showBanner.
            bannerAd = new BannerAd(activity);
        }
        bannerAd.showBanner(activity, gravity);
    }

    @Override
    public void preloadRewardAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.load();
        }
    }

    @Override
    public void showRewardAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.show(activity);
        }
    }

    /**
     * Each call creates a new InteractionAd, so the loading flag of one instance never blocks
     * another request.
     */
    @Override
    public void showInteractionAd(Activity activity) {
        //加载插屏广告
        new InteractionAd(activity).load(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Every resume asks for a preload; RewardVideoAd.load proceeds only when startCaching
        // allows it.
        preloadRewardAd(activity);
    }


    @Override
    public void onActivityPause(Activity activity) {
    }

    /*
     * the activity is destroyed
     * */
    @Override
    public void onActivityDestroy(Activity activity) {
        // After this, preload and show are ignored until the next onActivityCreate.
        rewardAd = null;
        if (bannerAd != null) {
            bannerAd.destroyBanner();
            bannerAd = null;
        }
    }
}
