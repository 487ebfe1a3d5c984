/*
 * Process and input helpers. The process lookup and the keyboard hiding catch every Throwable and
 * log it. isMainProcess relies on the main process's name being the package name.
 */
package com.k9.adsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 系统工具类
 */

public class SystemUtils {

    /**
     * Scans the running-process list for an entry with the given pid. It returns null when the
     * service is unavailable, the list is null, no entry matches, or a Throwable is caught.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> infolist = am.getRunningAppProcesses();
            if (infolist != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : infolist) {
                    if (pid == processInfo.pid) {
                        return processInfo.processName;
                    }
                }
            }
        } catch (Throwable tr) {
            Log.e("test", "get getProcessNameByPid error");
        }
        return null;
    }

    /**
     * 关闭键盘
     */
    public static final void hideSoftInput(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            // Without a focused view there is no window token to hide the keyboard from, so
            // nothing is done.
            if (focus != null) {
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (Throwable tr) {
            Log.e("test", "hideSoftInput error");
        }
    }

    /**
     * 是否在主进程
     */
    public static boolean isMainProcess(Context context) {
        // A null process name makes the comparison false, so a failed lookup counts as not being
        // the main process.
        return context.getPackageName().equals(getProcessNameByPid(context, android.os.Process.myPid()));
    }
}
