/*
 * Loads one interstitial from the primary ad SDK and shows it as soon as it is received, falling
 * back to InteractionAd when loading fails with error code 6000. The loading flag blocks a second
 * loadInterstitial until the receive or no-ad callback clears it. The UnifiedInterstitialAD and
 * its listener are created once and reused; destroy drops the object after a close or failure, so
 * the next load builds a new one.
 */
package com.k9.adsdk.slot;

import android.app.Activity;

import com.k9.adsdk.ads.InteractionAd;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.ToastUtil;
import com.k9.adsdk.core.AdSdkManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * 插屏广告加载类
 */
public class InterstitialAd {

    /**
     * Set by loadInterstitial; cleared only in onADReceive and onNoAD.
     */
    private boolean loading;
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Created only on error code 6000; released when a later primary ad is received.
     */
    private InteractionAd fallbackAd;
    private void releaseFallback() {
        if (fallbackAd!=null){
            fallbackAd.release();
            fallbackAd=null;
        }
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        Logger.logInfo("gdt插屏ad onDestroy");
    }

    public void loadInterstitial(final Activity activity) {
        // 1.初始化插屏广告
        if (loading) {
            return;
        }
        loading = true;
        // The listener captures the activity from the call that creates it, and the fallback is
        // built with that activity.
        if (interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(activity, AdSdkManager.getInstance().getConfigValue(
                    "gdt_interate_id"), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    //插屏广告收到选推内容回调（广告加载成功）
                    loading = false;
                    // interstitialAd is null here if destroy ran between loadAD and this callback.
                    if (interstitialAd != null) {
                        Logger.logInfo("gdt 插屏广告加载成功！");
                        releaseFallback();
                        interstitialAd.show();
                    } else {
                        Logger.logWarn("gdt 插屏广告,请加载广告后再进行展示 ！");
                        ToastUtil.showDebug("请加载广告后再进行展示 ！ ");
                    }
                }

                @Override
                public void onADExposure() {
                    //插屏广告曝光回调
                    Logger.logInfo("gdt插屏ad 曝光show");
                    ToastUtil.showDebug("插屏ad 曝光show");
                    ApiRequests.reportAdEvent(33, "show", 101);
                    AdSdkManager.getInstance().notifyInteractionAdShow();
                }

                @Override
                public void onADClicked() {
                    // Uses the same ClickGuard filter as the other ad types: a double click is
                    // dropped before the click is reported.
                    if (ClickGuard.isDoubleClick()){
                        Logger.logWarn("被快速点击");
                        return;
                    }
                    //插屏广告点击回调
                    Logger.logInfo("gdt插屏广告被点击");
                    ToastUtil.showDebug("插屏广告被点击");
                    ApiRequests.reportAdEvent(33, "click", 101);
                }

                @Override
                public void onADLeftApplication() {
                    Logger.logInfo("gdt插屏广告onADLeftApplication");
                    //插屏广告离开应用时回调
                }

                @Override
                public void onADOpened() {
                    //插屏广告打开回调
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError adError) {
                    String msg = "gdt插屏广告 no:" + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                            adError.getErrorCode(),
                            adError.getErrorMsg());
                    Logger.logError(msg);
                    loading = false;
                    //插屏广告加载失败回调
                    ToastUtil.showDebug(msg);
                    int code = adError.getErrorCode();
                    // The ad object is destroyed before the fallback loads, so the next
                    // loadInterstitial builds a new one with a new listener.
                    destroy();
                    AdSdkManager.getInstance().onInteractionAdLoadFailed(msg);
                    if (6000 ==code){
                        if (fallbackAd==null){
                            // destroy does not touch the fallback, so one fallback is kept across
                            // failures and loaded again each time.
                            fallbackAd=new InteractionAd(activity);
                        }
                        fallbackAd.load(activity);
                    }
                }

                @Override
                public void onADClosed() {
                    //插屏广告关闭回调
                    Logger.logInfo("gdt插屏广告 关闭");
                    //销毁插屏广告
                    destroy();
                    // Destroy runs first, so a host reacting to the close notification can start a
                    // new load at once.
                    AdSdkManager.getInstance().notifyInteractionAdClose();
                }
            });
        }
        // Called for a reused object too, requesting a new ad each time the loading guard allows
        // it.
        interstitialAd.loadAD();
    }
}
