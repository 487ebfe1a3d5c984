/*
 * Checks the SDK's work around a running game: lifecycle calls reaching the tracker libraries' log
 * tags, online-time reporting after login, the double-press exit and the loading dialog. Results
 * are read from log tags, Robolectric toasts and dialogs, and the requests the server recorded.
 * Two tests sleep in real time, because the time these features measure does not move when the
 * main looper is idled.
 */
package com.k9.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.Gson;
import com.k9.adsdk.bean.UserInfo;
import com.k9.adsdk.onlinetime.OnlineTimeManager;
import com.k9.adsdk.out.ILoading;
import com.k9.adsdk.out.K9AdSdk;
import com.k9.example.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class GameTest extends SdkTestBase {
    @Test
    public void gameLifecycleReachesTrackersAndPreloadsTheRewardVideo() {
        launchGame();
        pass(100);
        // These init values come from the SDK's config, read during launch.
        assertTrue(log("stub.AppLog").contains("init appId=170001 channel=1"));
        assertTrue(log("stub.TurboAgent").contains("appActive"));
        assertTrue(log("stub.TurboAgent").contains("pageResume GameActivity"));
        // Launch preloads the reward video, which shows as a load with that code id.
        assertTrue(log("stub.TTAdNative").contains("load codeId=945000003"));
        K9AdSdk.onPause();
        assertTrue(log("stub.TurboAgent").contains("pagePause GameActivity"));
    }

    @Test
    public void onlineTimeIsReportedOnTheRegistrationDay() throws Exception {
        launchGame();
        K9AdSdk.defaultLogin();
        waitFor("the login", () -> gameLog().toString().contains("onLoginSuccess"));
        // 10.5 s of real time, so the report sent on pause must carry an online_time of at least
        // 10.
        Thread.sleep(10_500);
        K9AdSdk.onPause();
        waitFor("the online time report", () -> !server.requests("/api/data/online_time.html").isEmpty());
        Map<String, String> report = server.requests("/api/data/online_time.html").get(0);
        assertTrue(Long.parseLong(report.get("online_time")) >= 10);
        // Exactly one device login happened, so the report belongs to that login's open_id.
        assertEquals(server.requests("/api/user/device_login.html").size(), 1);
        assertEquals("k9u10000", report.get("open_id"));
    }

    @Test
    public void onlineTimeIsNotTrackedAfterTheRegistrationDay() {
        // add_time is in seconds, so now in ms / 1000 - 86400 is exactly one day earlier.
        long yesterday = System.currentTimeMillis() / 1000 - 86400;
        OnlineTimeManager.onRegistered(new Gson().fromJson("{open_id:'k9u1',add_time:" + yesterday + "}", UserInfo.class));
        OnlineTimeManager.uploadOnlineTime();
        assertEquals("uploadPlayTime not support", last(log("OnlineTimeHelper")));
        // A registration from now gets past the day check, but the upload is still refused because
        // almost no online time has passed, giving a different log line.
        OnlineTimeManager.onRegistered(new Gson().fromJson("{open_id:'k9u1',add_time:" + System.currentTimeMillis() / 1000 + "}", UserInfo.class));
        OnlineTimeManager.uploadOnlineTime();
        assertEquals("不到10s不上报", last(log("OnlineTimeHelper")));
    }

    private static String last(List<String> lines) {
        // Throws if the tag logged nothing.
        return lines.get(lines.size() - 1);
    }

    @Test
    public void exitNeedsASecondPressWithinTwoSeconds() {
        GameActivity game = launchGame();
        K9AdSdk.showExitAd();
        // 10 ms of looper time lets the posted toast and checks run.
        pass(10);
        assertTrue(ShadowToast.showedToast("再按一次退出游戏！"));
        assertFalse(game.isFinishing());
        K9AdSdk.showExitAd();
        pass(10);
        assertTrue(gameLog().contains("onExit"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void aSecondPressAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        launchGame();
        K9AdSdk.showExitAd();
        pass(10);
        // 2.1 s of real time passes the 2 s window, so the second press is treated as a first
        // press again.
        Thread.sleep(2100);
        K9AdSdk.showExitAd();
        pass(10);
        assertEquals("再按一次退出游戏！", ShadowToast.getTextOfLatestToast());
        assertFalse(gameLog().contains("onExit"));
    }

    @Test
    public void loadingDialogShowsUntilClosed() {
        GameActivity game = launchGame();
        ILoading loading = K9AdSdk.showSdkLoadingDlg(game);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        K9AdSdk.closeSdkLoadingDlg(loading);
        assertFalse(shown.isShowing());
    }
}
