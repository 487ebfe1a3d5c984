/*
 * Hosts one ad view inside a FrameLayout and adds itself to the window manager as an application
 * panel as soon as it is constructed. Position comes from an integer gravity, and removeFromWindow
 * detaches it synchronously.
 */
package com.k9.adsdk.ads;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatingAdView extends FrameLayout {

    private WindowManager windowManager;

    public FloatingAdView(@NonNull Context context, View view, int gravity) {
        super(context);
        attachToWindow(context, view, gravity);
    }

    private void attachToWindow(Context context, View view, int gravity) {
        // Android's addView throws IllegalStateException if the ad view already has a parent.
        addView(view);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A content-sized panel window; FLAG_NOT_FOCUSABLE lets key input keep going to the window
        // behind it.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 0 gives the top and 1 the centre; 2 and any other value, for example 5, give the bottom.
        switch (gravity) {
            case 0:  // 顶部
                params.gravity = Gravity.TOP;
                break;
            case 1: // 中间
                params.gravity = Gravity.CENTER;
                break;
            case 2: // 底部
            default:
                params.gravity = Gravity.BOTTOM;
                break;
        }
        windowManager.addView(this, params);
    }

    public void removeFromWindow() {
        if (windowManager != null) {
            // Removes the view synchronously; BannerAd drops its reference right after this call.
            windowManager.removeViewImmediate(this);
        }
    }
}
