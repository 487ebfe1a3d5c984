package com.k9.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.example.GameActivity;

import org.junit.Test;

public class LaunchTest extends SdkTestBase {
    @Test
    public void launchReachesTheGameWithTheServersAdsenseId() {
        server.setAdsenseId(101);
        GameActivity game = launchGame();
        assertEquals(101, AdSdkManager.adId);
        System.out.println(log("stub.ad"));
        System.out.println(server.received.size() + " " + com.k9.adsdk.util.ResUtil.getViewId("splash_container") + " " + com.k9.adsdk.util.ResUtil.getLayoutId("k9ad_activity_splash")+ " " + com.k9.adsdk.util.ResUtil.getStyleId("k9ad_native_insert_dialog"));
    }
}
