package com.k9.adsdk.callback;

/**
 * oaid 获取结果，获取失败时为 null
 */
public interface OaidCallback {
    /**
     * SplashAct goes on to SDK init whatever arrives here, null included.
     */
    void onGet(String oaid);
}
