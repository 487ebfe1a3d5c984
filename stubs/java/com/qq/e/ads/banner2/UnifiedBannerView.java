/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves here. Only the members the K9
 * SDK calls. It serves no real ads: a configured placement id is answered the way a filled ad is,
 * with a plain placeholder (stubs.Placeholder); an empty one with error 6000, as the real SDK does.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import stubs.Placeholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        final AdError error = AdError.check(posId);
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            addView(Placeholder.view(getContext(), "GDT Banner", Placeholder.BANNER, "Close",
                    listener::onADClicked, listener::onADClosed));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /** A destroyed view answers no pending load. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
