/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here.
 * Only the members the K9 SDK calls. It serves no real ads: a configured code id is answered the
 * way a filled ad is, with a plain placeholder (stubs.Placeholder); an empty code id with an error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import stubs.Placeholder;

public class TTSplashAd {
    private final Context context;
    private View view;
    private AdInteractionListener listener;
    private boolean skipped;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = Placeholder.view(context, "CSJ Splash", Placeholder.SPLASH, "Skip",
                    () -> listener.onAdClicked(view, 1), () -> {
                        skipped = true;
                        listener.onAdSkip();
                    });
        }
        return view;
    }

    /** Counts down once the listener is set, unless skipped or the page has gone. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        Placeholder.post(() -> listener.onAdShow(getSplashView(), 1));
        Placeholder.later(() -> {
            if (!skipped && !((Activity) context).isFinishing()) {
                listener.onAdTimeOver();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
