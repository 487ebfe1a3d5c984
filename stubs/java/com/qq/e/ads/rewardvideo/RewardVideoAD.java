/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves here. Only the members the K9
 * SDK calls. It serves no real ads: a configured placement id is answered the way a filled ad is,
 * with a plain placeholder (stubs.Placeholder); an empty one with error 6000, as the real SDK does.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import stubs.Placeholder;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private Dialog dialog;

    /**
     * volumeOn is ignored here; the real SDK uses it to start the video with sound on or off.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = AdError.check(posId);
        Placeholder.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** Plays for Placeholder.PLAY_MS, then rewards; closing is the viewer's. */
    public void showAD() {
        shown = true;
        dialog = Placeholder.dialog((Activity) context, Placeholder.view(context, "GDT Reward Video", Placeholder.VIDEO,
                "Close", listener::onADClick, () -> {
                    dialog.dismiss();
                    listener.onADClose();
                }));
        Placeholder.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        Placeholder.later(() -> {
            if (dialog.isShowing()) {
                listener.onReward(Collections.<String, Object>singletonMap("transId", posId + "-" + System.currentTimeMillis()));
                listener.onVideoComplete();
            }
        });
    }
}
