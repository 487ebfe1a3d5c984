/*
 * Measures how long the app has been in use since a start timestamp and uploads that span for the
 * stored open id through ApiRequests. The start time is reset by refreshStartTime or after a
 * successful upload. A reporting flag blocks both a second upload and a reset while a request is
 * pending. If the current date no longer matches the session date, a reset calls
 * OnlineTimeManager.stop instead, which cancels the request and discards this lazily created
 * singleton.
 */
package com.k9.adsdk.onlinetime;

import android.text.TextUtils;

import com.k9.adsdk.bean.BaseResponse;
import com.k9.adsdk.network.ResponseCallback;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.TimeUtils;

import org.xutils.common.Callback;

class OnlineTimeTracker {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile OnlineTimeTracker instance;
    /**
     * Defaults to construction time, so a new tracker counts from its first getInstance.
     */
    private long startTime = System.currentTimeMillis();

    private String dateStr;
    private String openId;
    /**
     * Set when an upload is sent and cleared by either callback.
     */
    private boolean reporting;
    private Callback.Cancelable reportTask;

    private OnlineTimeTracker() {
    }

    public static OnlineTimeTracker getInstance() {
        if (instance == null) {
            synchronized (OnlineTimeTracker.class) {
                if (instance == null) {
                    instance = new OnlineTimeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Only clears the field, so the next getInstance creates a new tracker.
     */
    public static void resetInstance() {
        instance = null;
    }

    private void updateStartTime() {
        if (reporting) {
            Logger.logWarnTag("OnlineTimeHelper", "上报中，暂不更新开始时间");
            return;
        }
        // 次日：销毁
        if (!TimeUtils.getCurrentDate().equals(dateStr)) {
            Logger.logWarnTag("OnlineTimeHelper", "上报时间非当天开始销毁！");
            OnlineTimeManager.stop();
            return;
        }
        startTime = System.currentTimeMillis();
        Logger.logWarnTag("OnlineTimeHelper", "更新开始时间");
    }


    public void setSession(String date, String openId) {
        this.dateStr = date;
        this.openId = openId;
    }

    /**
     * 刷新：开始时间
     */
    public void refreshStartTime() {
        updateStartTime();
    }

    public void reportOnlineTime() {
        if (TextUtils.isEmpty(openId)) {
            Logger.logWarnTag("OnlineTimeHelper", "未登录，不上报");
            return;
        }
        if (reporting) {
            Logger.logWarnTag("OnlineTimeHelper", "上报中...");
            return;
        }

        long current = System.currentTimeMillis();
        // Integer division truncates, so 9999 ms gives 9 seconds, which is below the 10-second
        // floor.
        long seconds = (current - startTime) / 1000L;

        // 少于10s
        if (seconds < 10) {
            Logger.logWarnTag("OnlineTimeHelper", "不到10s不上报");
            return;
        }
        // 24小时
        if (seconds > 86400L) {
            Logger.logWarnTag("OnlineTimeHelper", "在线时长异常：" + seconds);
            updateStartTime();
            return;
        }
        // Set before sending, so any call made while the request is pending returns early.
        reporting = true;
        reportTask = ApiRequests.reportOnlineTime(openId, startTime, seconds, reportCallback);
    }

    public void cancelReport() {
        if (reportTask != null) {
            reportTask.cancel();
        }
    }

    /**
     * Only a success with code 1000 resets the start time. Errors and other codes keep it, so the
     * next report covers the longer span.
     */
    private ResponseCallback<BaseResponse> reportCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            reporting = false;
            Logger.logErrorTag("OnlineTimeHelper", "在线时长上报失败：" + throwable);
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            reporting = false;
            if (1000 == baseResponse.getCode()) {
                Logger.logInfoTag("OnlineTimeHelper", "在线时长上报成功！");
                updateStartTime();
            } else {
                Logger.logErrorTag("OnlineTimeHelper", "在线时长上报结果：" + baseResponse);
            }
        }
    };
}
