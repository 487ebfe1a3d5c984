/*
 * Loads one template interstitial ad, renders it, and shows it over the given activity once
 * rendering succeeds. The size sent with the request comes from screen orientation unless config
 * values override it. Load errors release the ad and report the failure to AdSdkManager. A dismiss
 * releases the ad and records the close, and a render failure only releases it. Shows and
 * non-repeated clicks are reported through ApiRequests.reportAdEvent with 33.
 */
package com.k9.adsdk.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.ScreenUtil;
import com.k9.adsdk.util.ToastUtil;

import java.util.List;

/**
 * 插屏广告
 */
public class InteractionAd {
    private TTNativeExpressAd expressAd;
    private TTAdNative adNative;
    /**
     * Blocks a second load on this instance until a load callback clears it.
     */
    private boolean loading;

    public InteractionAd(Activity activity) {
        this.adNative = TtSdkManager.getAdManager().createAdNative(activity);
    }

    private float getInteractionWidth() {
        // Landscape defaults to 450x300 and portrait to 300x450. A non-empty "csj_interaction_w"
        // or "csj_interaction_h" value replaces each side on its own.
        float interactionWidth = ScreenUtil.screenInfo.landscape ? 450f : 300f;
        String csj_interaction_w = AdSdkManager.getInstance().getConfigValue("csj_interaction_w");
        if (!TextUtils.isEmpty(csj_interaction_w)) {
            interactionWidth = Float.valueOf(csj_interaction_w);
        }
        return interactionWidth;
    }

    private float getInteractionHeight() {
        float interactionHeight = ScreenUtil.screenInfo.landscape ? 300f : 450f;
        String csj_interaction_h = AdSdkManager.getInstance().getConfigValue("csj_interaction_h");
        if (!TextUtils.isEmpty(csj_interaction_h)) {
            interactionHeight = Float.valueOf(csj_interaction_h);
        }
        return interactionHeight;
    }

    /**
     * Safe to call repeatedly, because expressAd is nulled after destroy. It logs at error level
     * every time, even on a normal dismiss.
     */
    public void release() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        Logger.logError("插屏广告：onDestroy");
    }


    public void load(final Activity activity) {
        if (adNative == null) {
            return;
        }
        // A load already in flight causes this call to be dropped.
        if (loading) {
            return;
        }
        loading = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdSdkManager.getInstance().getConfigValue("csj_interaction_id"))
                .setAdCount(1)
                .setExpressViewAcceptedSize(getInteractionWidth(), getInteractionHeight())
                .build();
        // The activity is captured so the ad can be shown over it once rendering succeeds.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                String msg = "code: " + code + "  message: " + message;
                Logger.logError(msg);
                // Any earlier ad is released before AdSdkManager learns of the failure message.
                release();
                AdSdkManager.getInstance().onInteractionAdLoadFailed(msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                loading = false;
                Logger.logInfo("插屏广告加载成功：" + ads);
                // Unlike BannerAd, a null first element is also treated as nothing to show, and no
                // failure is reported.
                if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                    return;
                }
                expressAd = ads.get(0);
                // Set before render so render results, show, click and dismiss events all reach
                // this listener.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        Logger.logInfo("插屏广告广告关闭");
                        // Release comes before the close is recorded, so the ad is already
                        // destroyed when AdSdkManager is notified.
                        release();
                        //记录插屏广告关闭状态
                        AdSdkManager.getInstance().notifyInteractionAdClose();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks that ClickGuard flags as repeated are logged only and never
                        // reported.
                        if (ClickGuard.isDoubleClick()) {
                            Logger.logWarn("被快速点击");
                        } else {
                            Logger.logInfo("插屏ad 被点击");
                            ToastUtil.showDebug("插屏ad 被点击");
                            ApiRequests.reportAdEvent(33, "click", 100);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.logInfo("插屏ad show");
                        ToastUtil.showDebug("插屏ad show");
                        ApiRequests.reportAdEvent(33, "show", 100);
                        //记录插屏广告展示
                        AdSdkManager.getInstance().notifyInteractionAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        Logger.logError("插屏广告：" + message + " code:" + code);
                        // Render failure releases the ad but does not notify AdSdkManager.
                        release();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.logInfo("插屏广告渲染成功，width：" + width + "   height:" + height);
                        // Display waits for render success; showing before then would have no
                        // rendered template.
                        expressAd.showInteractionExpressAd(activity);
                    }
                });
                expressAd.render();
            }
        });
    }
}
