/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here.
 * Only the members the K9 SDK calls. It serves no real ads: a configured code id is answered the
 * way a filled ad is, with a plain placeholder (stubs.Placeholder); an empty code id with an error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i("stub.TTAdSdk", "init appId=" + config.appId);
        manager = new TTAdManager();
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
