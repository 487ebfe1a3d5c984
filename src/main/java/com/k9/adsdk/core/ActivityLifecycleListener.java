package com.k9.adsdk.core;

import android.app.Activity;

/**
 * statement：Activity回调事件监听
 */
public interface ActivityLifecycleListener {
    /**
     * AdSdkManager forwards the game's lifecycle and the K9AdSdk ad calls to the platform's
     * controller.
     */
    void onActivityCreate(Activity activity);

    void preloadRewardAd(Activity activity);

    void showInteractionAd(Activity activity);

    void onActivityPause(Activity activity);

    void closeBanner();

    void onActivityResume(Activity activity);

    void onActivityDestroy(Activity activity);

    void showBanner(Activity activity, int gravity);

    void showRewardAd(Activity activity);
}
