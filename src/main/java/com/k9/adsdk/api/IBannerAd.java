package com.k9.adsdk.api;

import android.app.Activity;

/**
 * Banner条广告：展示、关闭、销毁
 */
public interface IBannerAd {
    /**
     * @param gravity 0 顶部, 1 居中, 其他 底部
     */
    void showBanner(Activity activity, int gravity);

    void closeBanner();

    void destroyBanner();
}
