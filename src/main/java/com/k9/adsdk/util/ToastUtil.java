/*
 * Shows centered toasts of short or long duration, with overloads that use the application context
 * when none is given; showDebug shows a short toast only while Logger.debug is set.
 */
package com.k9.adsdk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.k9.adsdk.core.AppHelper;

public class ToastUtil {
    /**
     * 显示短提示Toast
     *
     * @param context
     * @param message
     */
    public static void showShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String message, int duration) {
        // Toast.makeText needs a thread with a Looper, so these methods are meant for the main
        // thread.
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示短提示Toast
     * @param message
     */
    public static void showShort(String message) {
        // The application context lets this be called where no Activity is at hand.
        showShort(AppHelper.getApp(), message);
    }

    /**
     * 显示长提示Toast
     * @param context
     * @param message
     */
    public static void showLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * 显示长提示Toast
     * @param message
     */
    public static void showLong(String message) {
        showLong(AppHelper.getApp(), message);
    }

    /**
     * 调试模式下显示短提示Toast
     *
     * @param message
     */
    public static void showDebug(String message) {
        if (Logger.debug) {
            showShort(message);
        }
    }
}
