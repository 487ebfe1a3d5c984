/*
 * Loads one template banner ad, renders it, and on render success wraps the rendered view in a
 * FloatingAdView that is attached straight to the window. showBanner, the load and interaction
 * callbacks, and destroyBanner all share expressAd, floatingView, loading and gravity. Each
 * showBanner call tears down the previous view and ad, then starts a load unless one is already in
 * flight. Load errors and dislike selections call destroyBanner and then notify AdSdkManager,
 * while shows and non-repeated clicks are reported through ApiRequests.reportAdEvent with 34.
 */
package com.k9.adsdk.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.k9.adsdk.api.IBannerAd;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.ToastUtil;

import java.util.List;

public class BannerAd implements IBannerAd {
    /**
     * Used as the log tag in the dislike callbacks.
     */
    public static final String TAG = "c";
    private TTNativeExpressAd expressAd;
    private FloatingAdView floatingView;
    private TTAdNative adNative;
    /**
     * True from the moment a request is sent until either load callback runs, so overlapping
     * showBanner calls cannot start a second request.
     */
    private boolean loading;
    /**
     * Kept in a field because onRenderSuccess runs later and must use the gravity from the latest
     * showBanner call; the default 2 maps to the bottom in FloatingAdView.
     */
    private int gravity = 2;

    /**
     * Throws the RuntimeException from TtSdkManager.getAdManager if TtSdkManager.init has not run
     * yet.
     */
    public BannerAd(Activity activity) {
        adNative = TtSdkManager.getAdManager().createAdNative(activity);
    }

    // 默认600*75
    private float getBannerWidth(Activity activity) {
        // Defaults to 600, and a non-empty "csj_banner_w" config value replaces it (for example
        // "640" gives 640f). A non-numeric value makes Float.valueOf throw NumberFormatException.
        float width = 600;
        String csj_banner_w = AdSdkManager.getInstance().getConfigValue("csj_banner_w");
        if (!TextUtils.isEmpty(csj_banner_w)) {
            width = Float.valueOf(csj_banner_w);
        }
        return width;
    }

    private float getBannerHeight() {
        // Defaults to 75, and a non-empty "csj_banner_h" config value replaces it through the same
        // Float.valueOf parse.
        float height = 75;
        String csj_banner_h = AdSdkManager.getInstance().getConfigValue("csj_banner_h");
        if (!TextUtils.isEmpty(csj_banner_h)) {
            height = Float.valueOf(csj_banner_h);
        }
        return height;
    }

    @Override
    public void closeBanner() {
        destroyBanner();
    }

    /**
     * gravity 配置 0 顶部, 1 居中, 其他 底部
     */
    @Override
    public void showBanner(final Activity activity, int gravity) {
        // Stored before the null and loading checks, so a load that is already pending will render
        // with this new gravity.
        this.gravity = gravity;

        if (adNative == null) {
            return;
        }
        // Teardown runs before the loading check. A repeat call during a pending load therefore
        // clears the old banner but starts no new request.
        if (floatingView != null) {
            floatingView.removeFromWindow();
            floatingView = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (loading) {
            return;
        }
        loading = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdSdkManager.getInstance().getConfigValue("csj_banner_id"))
                .setAdCount(1)
                .setExpressViewAcceptedSize(getBannerWidth(activity), getBannerHeight())
                .build();
        // Both callbacks clear loading first, so a later showBanner can request again whatever the
        // outcome.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                String msg = "loadBannerExpressAd load error : " + code + ", " + message;
                Logger.logError(msg);
                // Clears any partial state before reporting the failure message to AdSdkManager.
                destroyBanner();
                AdSdkManager.getInstance().onBannerAdLoadFailed(msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                loading = false;
                // An empty or null list ends the attempt silently: nothing is shown and no failure
                // is reported.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                // The listener must be set before render so the render result and show events are
                // delivered.
                bindInteractionListener(activity, expressAd);
                //首先使用render方法彩旗广告模板的渲染，然后使用SDK提供的onRenderSuccess回调作为开始展示广告
                expressAd.render();
            }
        });
    }

    private void bindInteractionListener(final Activity activity, TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks that ClickGuard flags as too fast are only logged and never reported.
                if (ClickGuard.isDoubleClick()) {
                    Logger.logWarn("被快速点击");
                } else {
                    Logger.logInfo("广告被点击");
                    ToastUtil.showDebug("广告被点击");
                    ApiRequests.reportAdEvent(34, "click", 100);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.logInfo("广告展示： type," + type);
                ToastUtil.showDebug("广告展示： type," + type);
                // Shows are both reported to the server and recorded in AdSdkManager.
                ApiRequests.reportAdEvent(34, "show", 100);
                //记录banner广告展示
                AdSdkManager.getInstance().notifyBannerAdShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                Logger.logError("render fail:" + "code " + code + "msg:" + message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.logInfo("onRenderSuccess：" + "view： " + view
                        + ",width:" + width + ",height：" + height);
                //创建悬浮广告，并显示
                if (floatingView == null) {
                    // Constructing FloatingAdView adds it to the window at once. The null check
                    // keeps a second render callback from stacking another overlay.
                    floatingView = new FloatingAdView(activity, view, gravity);
                }
            }
        });

        // The dislike callback is bound on every loaded ad together with the interaction listener.
        bindDislikeCallback(activity, expressAd);
    }

    /**
     * 绑定穿山甲广告的 dislike
     */
    private void bindDislikeCallback(final Activity activity, TTNativeExpressAd expressAd) {
        //使用默认模板中默认dislike弹出样式
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Logger.logInfoTag(TAG, "点击:" + value);
                // A dislike choice removes the banner before AdSdkManager records it as closed.
                destroyBanner();
                //记录banner广告关闭状态
                AdSdkManager.getInstance().notifyBannerAdClose();
            }

            @Override
            public void onCancel() {
                Logger.logWarnTag(TAG, "onCancel");
            }
        });
    }

    @Override
    public void destroyBanner() {
        // Both references are nulled after release, so repeated calls, for example from
        // closeBanner and then onActivityDestroy, do nothing further.
        if (floatingView != null) {
            floatingView.removeFromWindow();
            floatingView = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
