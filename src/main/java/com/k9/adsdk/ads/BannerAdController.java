package com.k9.adsdk.ads;

import android.app.Activity;

import com.k9.adsdk.core.ActivityLifecycleListener;

public class BannerAdController implements ActivityLifecycleListener {

    private BannerAd bannerAd;
    private RewardVideoAd floatingAd;

    @Override
    public void onSdkExit() {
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

        if (floatingAd == null) {
            floatingAd = new RewardVideoAd(activity);
        }
    }

    /*
     * 加载并显示banner广告
     * */
    @Override
    public void onActivityResult(Activity activity, int gravity) {
        if (bannerAd == null) {
            bannerAd = new BannerAd(activity);
        }
        bannerAd.showBanner(activity, gravity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        if (floatingAd != null) {
            floatingAd.load();
        }
    }

    @Override
    public void onRewardReady(Activity activity) {
        if (floatingAd != null) {
            floatingAd.show(activity);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        //加载插屏广告
        new InteractionAd(activity).load(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        onActivityStart(activity);
    }


    @Override
    public void onActivityPause(Activity activity) {
    }

    /*
     * the activity is destroyed
     * */
    @Override
    public void onActivityDestroy(Activity activity) {
        floatingAd = null;
        if (bannerAd != null) {
            bannerAd.destroyBanner();
            bannerAd = null;
        }
    }
}
