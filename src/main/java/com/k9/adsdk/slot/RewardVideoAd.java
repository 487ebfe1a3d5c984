/*
 * Manages a primary rewarded video on top of CacheTask state: loadReward starts a caching cycle,
 * onVideoCached marks it cached, and show, close or error end it. createRewardVideo must run
 * before loadReward or showReward, which return early while rewardVideo is null. showReward plays
 * the primary video when it is cached and not yet shown, otherwise a fallback created after error
 * code 6000, otherwise it reports a show failure to AdSdkManager.
 */
package com.k9.adsdk.slot;

import android.app.Activity;

import com.k9.adsdk.core.CacheTask;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.ToastUtil;
import com.k9.adsdk.core.AdSdkManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 激励视频广告加载类
 */
public class RewardVideoAd extends CacheTask {


    /**
     * Replaced on every createRewardVideo call and cleared by releaseAds.
     */
    private RewardVideoAD rewardVideo;
    /**
     * fallbackAd is created only on error code 6000 and cleared when the primary video caches
     * or releaseAds runs.
     */
    com.k9.adsdk.ads.RewardVideoAd fallbackAd;

    public RewardVideoAd() {
        super("gdt视频");
    }

    public void releaseAds() {
        // Only the references are dropped; after this, loadReward and showReward return early
        // until createRewardVideo runs again.
        rewardVideo=null;
        fallbackAd=null;
    }

    /**
     * 创建激励视频广告
     *
     * @param activity
     */
    public void createRewardVideo(final Activity activity) {
        //加载激励视频
        rewardVideo = new RewardVideoAD(activity, AdSdkManager.getInstance().getConfigValue(
                "gdt_reward_id"), new RewardVideoADListener() {

            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                Logger.logInfo("gdt激励视频缓存成功");
                ToastUtil.showDebug("gdt激励视频缓存成功！");
                // markCached is what lets showReward choose the primary video.
                markCached();
                fallbackAd =null;
            }

            @Override
            public void onADShow() {
                Logger.logInfo("gdt激励视频广告show");
                ToastUtil.showDebug("激励视频广告show！");
                // finishCaching is called on show, close and error, the three ways a cycle begun
                // by startCaching ends.
                finishCaching();
                AdSdkManager.getInstance().notifyRewardAdShow();
                ApiRequests.reportAdEvent(32, "show", 101);

            }

            @Override
            public void onADExpose() {
                Logger.logInfo("gdt激励视频广告曝光");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.logInfo("gdt激励视频,发放奖励！");
                ToastUtil.showDebug("激励视频,发放奖励！");
                // The reward is granted here through AdSdkManager, apart from onVideoComplete,
                // which does nothing.
                AdSdkManager.getInstance().notifyRewardAdSuccess();
            }

            @Override
            public void onADClick() {
                if (ClickGuard.isDoubleClick()) {
                    Logger.logWarn("被快速点击");
                    return;
                }
                Logger.logInfo("gdt激励视频,点击！");
                ToastUtil.showDebug("激励视频,点击！");
                ApiRequests.reportAdEvent(32, "click", 101);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                Logger.logInfo("gdt激励视频,关闭！");
                finishCaching();
                AdSdkManager.getInstance().notifyRewardAdClose();

            }

            @Override
            public void onError(AdError adError) {
                Logger.logError("gdt激励视频,异常：" + adError.getErrorCode() + " msg" + adError.getErrorMsg());
                finishCaching();
                ToastUtil.showDebug("加载异常：" + adError.getErrorCode() + " msg" + adError.getErrorMsg());
                int code = adError.getErrorCode();
                // Only error code 6000 loads the CSJ RewardVideoAd fallback; other errors only end
                // the cache cycle.
                if (6000 ==code){
                    if (fallbackAd==null){
                        fallbackAd=new com.k9.adsdk.ads.RewardVideoAd(activity);
                    }
                    // A kept fallback is asked to load again on every 6000 error.
                    fallbackAd.load();
                }
            }
        }, true);

    }


    /**
     * 加载激励视频
     * @param activity
     */
    public void loadReward(final Activity activity) {
        if (rewardVideo==null){
            Logger.logWarn("rewardVideoAD 不可为null！");
            return;
        }
        // startCaching decides whether a new load may begin; when it returns false, no request is
        // made.
        if (!startCaching()){
            return;
        }
        rewardVideo.loadAD();
    }

    /**
     * 展示激励
     */
    public void showReward(Activity activity) {
        if (rewardVideo==null){
            return;
        }
        // hasShown keeps a video that has already played from being shown again; loadReward must
        // run first.
        if (isCached() && !rewardVideo.hasShown()) {
           rewardVideo.showAD();
        } else {
            //兜底
            if (fallbackAd!=null){
                // The fallback gets the current activity, not necessarily the one it was created
                // with.
                fallbackAd.show(activity);
            }else {
                ToastUtil.showShort("加载中，请稍后~");
                // The host is told of the failure with the same text the user sees.
                AdSdkManager.getInstance().onRewardAdShowFailed("加载中，请稍后~");
            }
        }
    }
}
