/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here.
 * Only the members the K9 SDK calls. It serves no real ads: a configured code id is answered the
 * way a filled ad is, with a plain placeholder (stubs.Placeholder); an empty code id with an error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import stubs.Placeholder;

public class TTNativeExpressAd {
    private final Context context;
    private final String word;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;
    private Dialog dialog;

    TTNativeExpressAd(Context context, String word, AdSlot slot) {
        this.context = context;
        this.word = word;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /** Renders the placeholder; a banner counts as shown once the code has put it up. */
    public void render() {
        view = Placeholder.view(context, word, dialogLess() ? Placeholder.BANNER : Placeholder.INTERSTITIAL,
                "Close", () -> listener.onAdClicked(view, 1), this::close);
        Placeholder.post(() -> {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (dialogLess()) {
                listener.onAdShow(view, 1);
            }
        });
    }

    private boolean dialogLess() {
        return !(listener instanceof AdInteractionListener);
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = Placeholder.dialog(activity, view);
        Placeholder.post(() -> listener.onAdShow(view, 2));
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
            ((AdInteractionListener) listener).onAdDismiss();
        } else if (dislike != null) {
            dislike.onSelected(0, "不感兴趣", false);
        }
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
