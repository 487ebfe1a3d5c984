/*
 * Maps a numeric id to a concrete implementation: 100 selects the ads package classes and 101 the
 * slot package classes. Both methods return null for any other id, so callers must check the
 * result.
 */
package com.k9.adsdk.util;

import android.app.Activity;

import com.k9.adsdk.ads.BannerAdController;
import com.k9.adsdk.core.ActivityLifecycleListener;
import com.k9.adsdk.core.SplashController;
import com.k9.adsdk.slot.AdController;

public class AdapterFactory {

    /**
     * Returns a new instance on every call, so each caller gets its own controller.
     */
    public static ActivityLifecycleListener createProvider(int id) {
        switch (id) {
            case 100:
                return new BannerAdController();

            case 101:
                return new AdController();

            default:
                return null;
        }
    }

    public static SplashController createPlatform(Activity activity, int id) {
        switch (id) {
            case 100:
                return new com.k9.adsdk.ads.SplashAd(activity);

            case 101:
                return new com.k9.adsdk.slot.SplashAd(activity);

            default:
                return null;
        }
    }
}
