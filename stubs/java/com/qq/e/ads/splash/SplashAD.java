/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves here. Only the members the K9
 * SDK calls. It serves no real ads: a configured placement id is answered the way a filled ad is,
 * with a plain placeholder (stubs.Placeholder); an empty one with error 6000, as the real SDK does.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import stubs.Placeholder;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * fetchDelay is ignored here; the real SDK uses it as the longest wait for an ad.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Shows, counts down Placeholder.PLAY_MS, then dismisses, unless skipped or the page has gone. */
    public void fetchAndShowIn(final ViewGroup container) {
        final AdError error = AdError.check(posId);
        Placeholder.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            container.addView(Placeholder.view(activity, "GDT Splash", Placeholder.SPLASH, "Skip",
                    listener::onADClicked, this::dismiss));
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(Placeholder.PLAY_MS);
        });
        Placeholder.later(() -> {
            if (error == null && !activity.isFinishing()) {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
