/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves here. Only the members the K9
 * SDK calls. It serves no real ads: a configured placement id is answered the way a filled ad is,
 * with a plain placeholder (stubs.Placeholder); an empty one with error 6000, as the real SDK does.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import stubs.Placeholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = AdError.check(posId);
        Placeholder.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        dialog = Placeholder.dialog(activity, Placeholder.view(activity, "GDT Interstitial", Placeholder.INTERSTITIAL,
                "Close", listener::onADClicked, () -> {
                    dialog.dismiss();
                    listener.onADClosed();
                }));
        listener.onADOpened();
        Placeholder.post(listener::onADExposure);
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
