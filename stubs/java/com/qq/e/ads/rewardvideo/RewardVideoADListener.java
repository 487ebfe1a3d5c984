/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves here. Only the members the K9
 * SDK calls. It serves no real ads: a configured placement id is answered the way a filled ad is,
 * with a plain placeholder (stubs.Placeholder); an empty one with error 6000, as the real SDK does.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
