/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves here. Only the members the K9
 * SDK calls. It serves no real ads: a configured placement id is answered the way a filled ad is,
 * with a plain placeholder (stubs.Placeholder); an empty one with error 6000, as the real SDK does.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
