/*
 * Shows a banner from the primary ad SDK in a floating window overlay and, when loading fails with
 * error code 6000, passes the same activity and gravity to a fallback banner. At most one primary
 * view, one overlay and one fallback are held. showBanner tears down the previous view and overlay
 * before building new ones, and destroyBanner releases all three. The listener callbacks drive
 * cleanup: a received ad drops the fallback, while a close or a failure destroys the view and
 * overlay and notifies AdSdkManager.
 */
package com.k9.adsdk.slot;

import android.app.Activity;

import com.k9.adsdk.api.IBannerAd;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.SystemUtils;
import com.k9.adsdk.util.ToastUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

/**
 * Banner条广告加载类
 */
public class BannerAd implements IBannerAd {

    /**
     * Window container for bannerView; set in showBanner and cleared whenever the banner is torn
     * down.
     */
    private BannerOverlay overlay;
    private UnifiedBannerView bannerView;
    /**
     * Second-source banner, built only after error code 6000 and destroyed by releaseFallback.
     */
    private IBannerAd fallbackAd;

    private void releaseFallback() {
        if (fallbackAd!=null){
            fallbackAd.destroyBanner();
            fallbackAd=null;
        }
    }

    @Override
    public void closeBanner() {
        // The fallback is closed first, then destroyBanner destroys it through releaseFallback and
        // removes the primary overlay and view.
        if (fallbackAd!=null){
            fallbackAd.closeBanner();
        }
        destroyBanner();
    }

    @Override
    public void showBanner(final Activity activity, final int gravity) {
        // 创建UnifiedBannerView
        if (overlay != null) {
            overlay.removeOverlay();
            overlay = null;
        }
        if (bannerView != null) {
            // The previous view is destroyed too, so its listener cannot act on the new banner.
            bannerView.destroy();
            bannerView = null;
        }
        // The soft keyboard is hidden before the overlay window is added.
        SystemUtils.hideSoftInput(activity);
        bannerView = new UnifiedBannerView(activity, AdSdkManager.getInstance().getConfigValue(
                "gdt_banner_id"), new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                //广告加载成功回调
                releaseFallback();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                //广告关闭回调
                destroyBanner();
                AdSdkManager.getInstance().notifyBannerAdClose();
            }

            @Override
            public void onADExposure() {
                //广告曝光回调
                Logger.logInfo("广告曝光展示");
                ToastUtil.showDebug("广告曝光展示");
                ApiRequests.reportAdEvent(34, "show", 101);
                AdSdkManager.getInstance().notifyBannerAdShow();

            }

            @Override
            public void onADClicked() {
                //广告点击回调
                if (ClickGuard.isDoubleClick()){
                    Logger.logWarn("被快速点击");
                    return;
                }
                Logger.logInfo("广告被点击");
                ToastUtil.showDebug("广告被点击");
                ApiRequests.reportAdEvent(34, "click", 101);
            }

            @Override
            public void onADCloseOverlay() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onNoAD(AdError adError) {
                //广告加载失败回调
                String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg());
                Logger.logError(msg);
                int code = adError.getErrorCode();
                // The failed view and overlay, plus any earlier fallback, are removed before
                // AdSdkManager hears of the failure, so the empty primary slot does not stay on
                // screen.
                destroyBanner();
                AdSdkManager.getInstance().onBannerAdLoadFailed(msg);
                if (6000 ==code){
                    if (fallbackAd==null){
                        // destroyBanner above has already released any earlier fallback, so a new
                        // one is built here on each 6000 failure, using the activity and gravity
                        // captured from this showBanner call.
                        fallbackAd=new com.k9.adsdk.ads.BannerAd(activity);
                    }
                    fallbackAd.showBanner(activity,gravity);
                }
            }
        });

        if (overlay == null) {
            // The overlay attaches the view to the window at the position given by gravity before
            // loadAD is called.
            overlay = new BannerOverlay(activity, bannerView, gravity);
        }

        // 0：不轮播
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public void destroyBanner() {
        // The fallback goes first, so a close from either source leaves nothing attached.
        releaseFallback();
        if (overlay != null) {
            overlay.removeOverlay();
            overlay = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
