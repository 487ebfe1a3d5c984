/*
 * Limits online-time reporting to the day the user registered, handing the timing and the upload
 * to the OnlineTimeTracker singleton. A static supported flag is set by onRegistered. It decides
 * whether init, uploadOnlineTime and stop reach the tracker; until it is set, those calls only
 * log. init, uploadOnlineTime and stop catch Throwable, so a failure there only logs a warning.
 */
package com.k9.adsdk.onlinetime;

import android.util.Log;

import com.k9.adsdk.bean.UserInfo;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.TimeUtils;

public class OnlineTimeManager {
    /**
     * Starts false, becomes true only when the registration date string equals the current date
     * string, and is cleared by stop.
     */
    private static boolean supported;

    // 初始化开始时间
    public static void init() {
        try {
            if (supported) {
                OnlineTimeTracker.getInstance().refreshStartTime();
            } else {
                Logger.logWarnTag("OnlineTimeHelper", "initStartTime false");
            }
        } catch (Throwable th) {
            Log.w("OnlineTimeHelper", "initStartTime：" + th);
        }
    }

    // 根据注册日期判断是否支持首日时长统计：
    public static void onRegistered(UserInfo userInfo) {
        long addTime = userInfo.getAdd_time();
        // add_time is treated as seconds and scaled to milliseconds before formatting, so 86400
        // becomes 86400000.
        String joinDate = TimeUtils.formatDate(addTime * 1000L);
        Logger.logWarnTag("OnlineTimeHelper", "注册年月日：" + joinDate);

        String currentDate = TimeUtils.getCurrentDate();
        Logger.logWarnTag("OnlineTimeHelper", "当前时间年月日：" + currentDate);

        // Both strings come from TimeUtils, so a plain string equality decides whether
        // registration happened today.
        boolean today = currentDate.equals(joinDate);
        Logger.logWarnTag("OnlineTimeHelper", "支持：" + today);
        // A tracker that is already running is torn down when a later registration is not from
        // today; stop already clears supported, so the method returns early.
        if (supported && !today) {
            stop();
            return;
        }
        supported = today;

        if (supported) {
            // The date lets the tracker detect a day change, and the open id gates every upload.
            OnlineTimeTracker.getInstance().setSession(joinDate, userInfo.getOpen_id());
        } else {
            Logger.logWarnTag("OnlineTimeHelper", "首日时长：非当天不支持");
        }
    }

    /**
     * 上报：起始时间，时长
     * 仅在注册当天进行统计
     */
    public static void uploadOnlineTime() {
        try {
            if (supported) {
                OnlineTimeTracker.getInstance().reportOnlineTime();
            } else {
                Logger.logWarnTag("OnlineTimeHelper", "uploadPlayTime not support");
            }
        } catch (Throwable th) {
            Log.w("OnlineTimeHelper", "uploadPlayTime：" + th);
        }
    }

    // 停止统计并清理
    public static void stop() {
        try {
            if (supported) {
                // The pending request is cancelled before the singleton is dropped, so the next
                // getInstance builds a tracker with a fresh start time and no session. That
                // tracker refuses to report until setSession is called again.
                OnlineTimeTracker.getInstance().cancelReport();
                OnlineTimeTracker.resetInstance();
            }
            supported = false;
        } catch (Throwable th) {
            Log.w("OnlineTimeHelper", "onDestroy：" + th);
        }
    }
}
