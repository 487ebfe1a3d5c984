/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here.
 * Only the members the K9 SDK calls. It serves no real ads: a configured code id is answered the
 * way a filled ad is, with a plain placeholder (stubs.Placeholder); an empty code id with an error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import stubs.Placeholder;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private Dialog dialog;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays for Placeholder.PLAY_MS, then rewards; closing is the viewer's. */
    public void showRewardVideoAd(Activity activity) {
        dialog = Placeholder.dialog(activity, Placeholder.view(activity, "CSJ Reward Video", Placeholder.VIDEO, "Close",
                () -> listener.onAdVideoBarClick(), () -> {
                    dialog.dismiss();
                    listener.onAdClose();
                }));
        Placeholder.post(() -> listener.onAdShow());
        Placeholder.later(() -> {
            if (dialog.isShowing()) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
