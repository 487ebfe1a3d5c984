/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here.
 * Only the members the K9 SDK calls. It serves no real ads: a configured code id is answered the
 * way a filled ad is, with a plain placeholder (stubs.Placeholder); an empty code id with an error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.List;

import stubs.Placeholder;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Answers with an error for an empty code id and returns true; false lets the load go on. */
    private static boolean refused(AdSlot slot, final ErrorListener listener) {
        Log.i("stub.TTAdNative", "load codeId=" + slot.codeId);
        if (!TextUtils.isEmpty(slot.codeId)) {
            return false;
        }
        Placeholder.post(() -> listener.onError(40006, "code id is empty"));
        return true;
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ Banner");
    }

    public void loadInteractionExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ Interstitial");
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener, String word) {
        if (refused(slot, listener)) return;
        final List<TTNativeExpressAd> ads = Collections.singletonList(new TTNativeExpressAd(context, word, slot));
        Placeholder.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (refused(slot, listener)) return;
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        Placeholder.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (refused(slot, listener)) return;
        final TTSplashAd ad = new TTSplashAd(context);
        Placeholder.post(() -> listener.onSplashAdLoad(ad));
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
