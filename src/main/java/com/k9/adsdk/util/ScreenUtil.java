/*
 * Computes and caches the pixel sizes used for dialogs and centered views, from the current
 * Activity's declared orientation and display size. The shared screenInfo is loaded from SpConfig
 * when the class is first used, refreshed and saved back by updateScreenInfo, and read by
 * restoreScreen and applyDialogLayout. Those two need screenInfo to exist, from a saved copy or an
 * earlier updateScreenInfo call.
 */
package com.k9.adsdk.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.k9.adsdk.core.ScreenInfo;

public class ScreenUtil {

    public static final String TAG= "r";
    /**
     * Null until a saved copy is found or updateScreenInfo runs.
     */
    public static ScreenInfo screenInfo = null;//记录上次适合的尺寸

    static {
        loadScreenInfo();
    }

    private static void loadScreenInfo() {
        if (screenInfo == null) {
            // Stays null when nothing was saved yet, since SpConfig.get returns null for a missing
            // entry.
            screenInfo = SpConfig.get("judgeScreenInfo", ScreenInfo.class);
            Log.w(TAG,"ScreenUtil:reload:" + screenInfo);
        }
    }

    public static void updateScreenInfo(Activity context) {
        //刷新尺寸
        if (screenInfo == null)
            screenInfo = new ScreenInfo();

        try {
            // Reads the orientation declared for this Activity in the manifest, not the current
            // rotation.
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(context.getComponentName(), 0);
            if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == activityInfo.screenOrientation) {
                // Only warns; an unspecified value is then treated as portrait below.
                ToastUtil.showShort(context.getClass().getSimpleName() + "未配置方向！！！");
            }


            // Only LANDSCAPE and SENSOR_LANDSCAPE count as landscape; every other declared value,
            // including reverse or user landscape, is treated as portrait.
            screenInfo.landscape = activityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == activityInfo.screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure landscape keeps its previous value.
            Logger.logErrorTag(TAG,"获取方向异常：" + e);
        }

        // Reduces the declaration to SENSOR_LANDSCAPE or PORTRAIT, which restoreScreen applies
        // later.
        screenInfo.realOrientation = screenInfo.landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Logger.logInfoTag(TAG,"横屏：" + screenInfo.landscape + " 方向：" + screenInfo.realOrientation);

        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        Logger.logInfoTag(TAG,"屏幕宽：" + point.x + "  高：" + point.y);

        // 取屏幕较短的一边
        int minSide = point.x > point.y ? point.y : point.x;
        // Every preset size below is a multiple of 10dp in pixels.
        int dp10 = DensityUtils.dipToPx(context, 10.0F);
        Logger.logInfoTag(TAG,"dp10：" + dp10);


        screenInfo.commonWidth = dp10 * 34;
        screenInfo.smallCommonWidth = dp10 * 30;
        if (screenInfo.landscape) {
            screenInfo.centerWidth = dp10 * 51;
            screenInfo.centerHeight = dp10 * 30;
        } else {
            screenInfo.centerWidth = dp10 * 32;
            screenInfo.centerHeight = dp10 * 46;
        }

        //小于预设的就按实际的走
        if (minSide < screenInfo.commonWidth) {
            screenInfo.commonWidth = minSide - dp10 * 2;
            screenInfo.smallCommonWidth = screenInfo.commonWidth - dp10 * 2;
        }
        // Center sizes are clamped per axis, against the width and height, not against the short
        // side.
        if (point.x < screenInfo.centerWidth) {
            screenInfo.centerWidth = point.x - dp10 * 2;
        }
        if (point.y < screenInfo.centerHeight) {
            screenInfo.centerHeight = point.y - dp10 * 2;
        }


        Logger.logInfoTag(TAG,"计算的：" + screenInfo);
        // Saved so a later process starts from these values through the static initializer.
        SpConfig.saveScreenInfo("judgeScreenInfo", screenInfo);
    }

    public static void restoreScreen(Activity activity) {
        // Requires screenInfo to be set; it forces the orientation from the last update or loaded
        // copy.
        activity.setRequestedOrientation(screenInfo.realOrientation);
    }

    public static void applyDialogLayout(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the window width to the computed common width; the height wraps content and the
        // window is centered.
        params.width = screenInfo.commonWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

}
