/*
 * Sets up the ad SDK once with a config built from AdSdkManager values and hands out its
 * TTAdManager afterwards. init must run before any ad class is created, because getAdManager
 * throws until the flag is set.
 */
package com.k9.adsdk.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.k9.adsdk.core.AdSdkManager;

/**
 * 初始化csj广告SDK管理器
 */
public class TtSdkManager {
    /**
     * Set only after TTAdSdk.init returns; volatile makes the change visible to getAdManager on
     * other threads.
     */
    private static volatile boolean initialized = false;

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        initSdk(context);
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            // Later init calls are ignored once the flag is set.
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // The app id comes from the "csj_init_id" config value.
        String csj_init_id = AdSdkManager.getInstance().getConfigValue("csj_init_id");
        return new TTAdConfig.Builder()
                .appId(csj_init_id)
                .useTextureView(true)//使用TextureView控件播放视频
                .allowShowNotify(true) //允许sdk展示通知栏提示
                .debug(false)//关闭调试日志
                .directDownloadNetworkType(4, 1) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程,true支持
                .needClearTaskReset()
                .build();
    }
}
