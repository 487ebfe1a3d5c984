/*
 * Wraps an ad view in a FrameLayout and adds it as its own window through WindowManager. The
 * window is as wide as the display, its height is one 6.4th of the width, and it is aligned to the
 * top, centre or bottom. Attaching happens inside the constructor, so creating an instance already
 * puts it on screen; removeOverlay takes it off again.
 */
package com.k9.adsdk.slot;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Banner 广告悬浮容器
 * 继承自 FrameLayout，用于在窗口级别显示 Banner 广告视图。
 * 通过 WindowManager 将广告视图添加到窗口层，实现悬浮效果。
 */
public class BannerOverlay extends FrameLayout {

    /** 窗口管理器，用于添加/移除悬浮视图 */
    private WindowManager windowManager;

    public BannerOverlay(@NonNull Context context, View contentView, int location) {
        super(context);
        attachOverlay(context, contentView, location);
    }

    /**
     * 将广告内容视图添加到悬浮容器并显示在窗口层
     *
     * @param context     上下文
     * @param contentView Banner 广告视图
     * @param location    显示位置：0=顶部，1=居中，其他=底部
     */
    private void attachOverlay(Context context, View contentView, int location) {
        addView(contentView);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // 设置窗口尺寸：宽度充满屏幕，高度按 6.4:1 比例计算
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        params.width = point.x;
        // Example: a display 1080 pixels wide gives round(1080 / 6.4) = round(168.75) = 169 pixels
        // of height.
        params.height = Math.round(point.x / 6.4f);

        // TYPE_APPLICATION_PANEL：应用面板窗口
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE：不获取焦点
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 根据位置参数设置对齐方式
        switch (location) {
            case 0:
                params.gravity = Gravity.TOP;
                break;
            case 1:
                params.gravity = Gravity.CENTER;
                break;
            default:
                params.gravity = Gravity.BOTTOM;
                break;
        }

        // contentView was added as a child above, so it must not already have another parent;
        // addView throws if it does.
        windowManager.addView(this, params);
    }

    /**
     * 从窗口管理器移除悬浮视图
     * 在广告关闭或不再需要显示时调用。
     */
    public void removeOverlay() {
        if (windowManager != null) {
            // Detaches synchronously; calling it a second time on the same instance throws because
            // the view is no longer attached.
            windowManager.removeViewImmediate(this);
        }
    }
}
