/*
 * Gives a WebView a transparent background, turns off overscroll and the horizontal scrollbar, and
 * turns off caching.
 */
package com.k9.adsdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class TransparentWebView extends WebView {
    private static final String TAG = "b";

    public TransparentWebView(Context context) {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);

        // Passing true also sets LOAD_NO_CACHE, so pages load from the network instead of the
        // cache.
        configureScrolling(true);
    }

    /**
     * 配置视图滚动参数
     *
     * @param noCache 是否禁用缓存
     */
    private void configureScrolling(boolean noCache) {
        setOverScrollMode(WebView.OVER_SCROLL_NEVER); // 禁止过度滚动

        setHorizontalScrollBarEnabled(false); // 隐藏水平滚动条
        if (noCache) {
            WebSettings webSettings = getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        }
    }
}
