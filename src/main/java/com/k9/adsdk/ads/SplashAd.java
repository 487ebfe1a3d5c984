/*
 * Loads one splash ad as soon as the object is built and shows its view in the inherited splash
 * container. It hands off to the game through launchGameAct when loading fails or times out, when
 * the view cannot be shown, when the ad is skipped and when its countdown ends. Show and click
 * events are logged and reported through ApiRequests, and rapid repeat clicks are filtered out.
 */
package com.k9.adsdk.ads;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.SplashController;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;

public class SplashAd extends SplashController {

    private TTAdNative adNative;
    public SplashAd(Activity context) {
        super(context);
        // Must be created before loadSplashAd runs, because that method uses adNative; activity is
        // an inherited field that the super call sets.
        adNative = TtSdkManager.getAdManager().createAdNative(activity);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // The slot id is read from the runtime config key csj_splash_id, and the accepted image
        // size is a 1080 by 1920 portrait frame.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdSdkManager.getInstance().getConfigValue("csj_splash_id")).setImageAcceptedSize(1080, 1920).build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.logError("code："+code + "message："+message);
                // A load error goes straight to the game, so a failed load does not keep the user
                // on the splash screen.
                launchGameAct();
            }

            @Override
            @MainThread
            public void onTimeout() {
                launchGameAct();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.logInfo("开屏广告请求成功");
                if(ad == null){
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only when there is a container and the activity is not
                // finishing; removeAllViews clears earlier content so this ad is the only thing in
                // the container.
                if(view != null && splashContainer!=null && !activity.isFinishing()){
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                }else {
                    launchGameAct();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks that ClickGuard flags as too quick are dropped before logging and
                        // reporting, so rapid repeat taps are not reported.
                        if (ClickGuard.isDoubleClick()){
                            Logger.logWarn("被快速点击");
                            return;
                        }
                        Logger.logInfoTag("TTCsjSplashAd", "开屏广告点击");
                        ApiRequests.reportAdEvent(35,  "click", 100);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.logInfoTag("TTCsjSplashAd", "开屏广告展示");
                        ApiRequests.reportAdEvent(35, "show", 100);
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.logWarnTag("TTCsjSplashAd", "开屏广告跳过");
                        // Skipping and reaching the end of the countdown both leave the splash
                        // screen the same way a failed load does.
                        launchGameAct();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.logInfoTag("TTCsjSplashAd", "开屏广告倒计时结束");
                        launchGameAct();
                    }
                });

            }
        }, 3000);
    }



}
