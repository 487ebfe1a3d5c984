/*
 * Tracks one cache job through three int states: 0 idle, 2 caching, 6 cached. startCaching moves
 * to 2 and returns true only when the state is neither 2 nor 6, otherwise it warns and returns
 * false. markCached sets 6, and finishCaching goes back to 0, which allows the next startCaching.
 */
package com.k9.adsdk.core;

import com.k9.adsdk.util.Logger;

/**
 * @description: 缓存广告任务执行状态管理
 */
public class CacheTask {

    private String cacheName;
    protected int state = 0;

    public CacheTask(String cacheName) {
        this.cacheName = cacheName;
    }

    public boolean startCaching() {
        if (2 == state) {
            Logger.logWarn(String.format("%s缓存中！", cacheName));
            return false;
        } else if (6 == state) {
            Logger.logWarn(String.format("%s已缓存！", cacheName));
            return false;
        }
        state = 2;
        Logger.logInfo(String.format("%s正在缓存...！", cacheName));
        return true;
    }

    public void markCached() {
        state = 6;
    }

    /**
     * 结束缓存
     */
    public void finishCaching() {
        state = 0;
        Logger.logError(String.format("%s缓存结束！", cacheName));
    }

    public boolean isCached() {
        return 6 == state;
    }

}
