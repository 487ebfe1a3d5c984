/*
 * Result of building the share QR code: the bitmap, or an error message.
 */
package com.k9.adsdk.out;

import android.graphics.Bitmap;

/**
 * 分享二维码结果
 */
public interface ShareCallback {
    void onSucc(Bitmap bitmap);

    void onFailed(String error);
}
