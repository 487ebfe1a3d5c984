/*
 * Holds the active tracking adapters and fans each event out to them. init must run first: it
 * rebuilds the list from the config map and the platform id, then calls init on each adapter.
 * launchAll, resumeAll, pauseAll, loginAll, registerAll and payAll then loop over that same list
 * in insertion order.
 */
package com.k9.adsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SdkManager {

    public static final String TAG = "e";
    /**
     * Shared, mutable static list. Every fan-out method reads it, and init clears and refills it.
     */
    public static List<SdkAdapter> adapters = new ArrayList<>();

    private SdkManager() {
    }

    public static void launchAll() {
        Logger.logDebugTag(TAG, "onLaunch: " + adapters);
        for (SdkAdapter adapter : adapters) {
            adapter.launch();
        }
    }

    public static void resumeAll(Activity context) {
        for (SdkAdapter adapter : adapters) {
            adapter.onResume(context);
        }
    }

    public static void init(Application context, int platformId, String channel) {
        // Clearing drops the adapters from an earlier init, so a second call builds fresh
        // instances whose initialized flag starts false.
        if (adapters.size() > 0) {
            adapters.clear();
        }
        Map<String, String> map = AdSdkManager.getInstance().getConfigMap();
        // With no config map the list stays empty, so every later fan-out call does nothing.
        if (map == null) {
            Logger.logWarnTag(TAG, "map can not be null ");
            return;
        }
        switch (platformId) {
            case 0: // all platforms
                registerDefaults(map);
                break;
            case 8: // Toutiao
                addAdapter(map, "jrttAppId", "jrttAppName", new ToutiaoAdapter());
                break;
            case 19: // Kuaishou
                addAdapter(map, "kuaishouAppId", "kuaishouAppName", new KuaishouAdapter());
                break;
            case 12: // UC
                addAdapter(map, "ucAppId", "ucAppName", new UcAdapter());
                break;
            case 17:
            case 23: // GDT
                // Ids 17 and 23 both select GDT, and its app name is read from the gdtAppSecret
                // key.
                addAdapter(map, "gdtAppId", "gdtAppSecret", new GdtAdapter());
                break;

            default:
                // The list was cleared above and nothing was added to it, so this loop runs over
                // no adapters.
                initAdapters(context, channel);
                return;
        }

        initAdapters(context, channel);
    }

    private static void initAdapters(Application context, String channel) {
        for (SdkAdapter adapter : adapters) {
            adapter.init(context, channel);
        }
    }

    public static void loginAll(String uid) {
        for (SdkAdapter adapter : adapters) {
            adapter.login(uid);
        }
    }

    public static void payAll(String orderId, String subname, String total) {
        for (SdkAdapter adapter : adapters) {
            adapter.pay(orderId, subname, total);
        }
    }

    private static void registerDefaults(Map<String, String> map) {
        // The order of these calls sets the order in which every fan-out method reaches the
        // adapters.
        addAdapter(map, "jrttAppId", "jrttAppName", new ToutiaoAdapter());
        addAdapter(map, "kuaishouAppId", "kuaishouAppName", new KuaishouAdapter());
        addAdapter(map, "gdtAppId", "gdtAppSecret", new GdtAdapter());
        addAdapter(map, "ucAppId", "ucAppName", new UcAdapter());
    }

    private static void addAdapter(Map<String, String> map, String appIdKey, String appNameKey, AbstractSdkAdapter adapter) {
        String appId = map.get(appIdKey);
        String appName = map.get(appNameKey);
        // An adapter is kept only if both keys have non-empty values. For example, if jrttAppId is
        // set but jrttAppName is missing, no Toutiao adapter is added, even for platform 8 or 0.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
            adapters.add(adapter.setAppInfo(appId, appName));
        }
    }

    public static void pauseAll(Activity context) {
        for (SdkAdapter adapter : adapters) {
            adapter.onPause(context);
        }
    }

    public static void registerAll(String uid) {
        for (SdkAdapter adapter : adapters) {
            adapter.register(uid);
        }
    }
}
