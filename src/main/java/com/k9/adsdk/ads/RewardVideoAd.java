/*
 * Loads and shows rewarded videos, using the CacheTask state calls startCaching, markCached,
 * finishCaching and isCached. A load stores the ad in onRewardVideoAdLoad, and onRewardVideoCached
 * marks it ready. show needs both a stored ad and the cached state. Each loaded ad is shown at
 * most once. Show, close and video error end the caching state and notify AdSdkManager, and a
 * verified reward reports success.
 */
package com.k9.adsdk.ads;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.CacheTask;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.ToastUtil;

public class RewardVideoAd extends CacheTask {
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideo;

    public RewardVideoAd(Context context) {
        super("csj视频");
        if (adNative == null) {
            // Uses the application context, so the native loader does not keep a reference to the
            // activity passed in.
            adNative = TtSdkManager.getAdManager().createAdNative(context.getApplicationContext());
        }
    }

    public void load() {
        if (adNative == null) {
            Logger.logWarn("mTTAdNative 不可为null！");
            return;
        }

        // Nothing is requested unless startCaching returns true.
        if (!startCaching()) return;

        String codeId = AdSdkManager.getInstance().getConfigValue("csj_reward_video_id");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error only ends the caching state, and no failure is reported to
                // AdSdkManager here.
                finishCaching();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored now but not showable until onRewardVideoCached marks the cache.
                rewardVideo = ad;
                Logger.logInfo("加载完毕,待缓存！");
            }

            @Override
            public void onRewardVideoCached() {
                markCached();
                Logger.logInfo("缓存视频成功！");
            }
        });
    }

    public void show(final Activity activity) {
        // Both conditions are needed: a stored ad whose video is not cached yet is also refused
        // with the "loading" message.
        if (rewardVideo == null || !isCached()) {
            ToastUtil.showShort("加载中，请稍后~");

            AdSdkManager.getInstance().onRewardAdShowFailed("加载中，请稍后~");
            return;
        }

        rewardVideo.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Ending the caching state when playback starts lets the next load begin.
                finishCaching();
                Logger.logInfo("激励视频show");
                ToastUtil.showDebug("激励视频show");
                AdSdkManager.getInstance().notifyRewardAdShow();
                ApiRequests.reportAdEvent(32, "show", 100);
            }

            @Override
            public void onAdVideoBarClick() {
                if (ClickGuard.isDoubleClick()) {
                    Logger.logWarn("被快速点击");
                } else {
                    Logger.logInfo("激励视频点击");
                    ToastUtil.showDebug("激励视频点击");
                    ApiRequests.reportAdEvent(32, "click", 100);
                }
            }

            @Override
            public void onAdClose() {
                finishCaching();
                AdSdkManager.getInstance().notifyRewardAdClose();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                finishCaching();
                AdSdkManager.getInstance().onRewardAdShowFailed("error，请稍后~");

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                String s = "rewardVerify:" + rewardVerify + " ,rewardAmount:" + rewardAmount + " ,rewardName:" + rewardName + " ,errorCode:" + errorCode + "  ,errorMsg:" + errorMsg;
                Logger.logWarn(s);
                ToastUtil.showDebug(s);
                // Success is reported only when the reward is verified; the amount, name and error
                // are just logged.
                if (rewardVerify) {
                    AdSdkManager.getInstance().notifyRewardAdSuccess();
                }

            }

            @Override
            public void onSkippedVideo() {
            }

        });
        // The field is cleared right after showing, so this ad is shown once and a new load is
        // needed, such as the controller's next resume preload.
        rewardVideo.showRewardVideoAd(activity);
        rewardVideo = null;
    }
}
