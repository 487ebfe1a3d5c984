/*
 * Debounces clicks with one shared timestamp. A call within 1000 ms of the last accepted one
 * returns true without moving that timestamp.
 */
package com.k9.adsdk.util;

import android.os.SystemClock;

/**
 * 点击防抖
 */
public class ClickGuard {
    private static long lastClickTime = 0L;

    /**
     * 防点击
     */
    public static boolean isDoubleClick() {
        long curTime = SystemClock.uptimeMillis();
        long dt = curTime - lastClickTime;
        if (0 < dt && dt < 1000) {
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }
}
