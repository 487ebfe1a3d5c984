/*
 * Walks SplashAct through launch: the permission screen StubOneActivity started with operateType
 * 101, the permission answers, init against the server, the splash ad and the start of
 * GameActivity. Robolectric does not return activity results by itself, so backToSplash waits for
 * the permission screen to finish and hands its result code to the splash activity. texts and
 * click search a dialog's view tree by label, because the dialogs are found by their text rather
 * than by view ids.
 */
package com.k9.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.out.SplashAct;
import com.k9.adsdk.out.StubOneActivity;
import com.k9.example.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.Placeholder;
import stubs.SdkServer;

public class LaunchTest extends SdkTestBase {
    /**
     * Builds one result per entry of PERMISSIONS, because onRequestPermissionsResult takes arrays
     * parallel to the permission list.
     */
    private static int[] all(int result) {
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        return results;
    }

    /** The permission screen that the launcher, with nothing granted, starts. */
    private StubOneActivity permissionScreen() {
        Intent ask = startedIntent(StubOneActivity.class);
        assertEquals(101, ask.getIntExtra("operateType", 0));
        return startActivity(StubOneActivity.class, ask);
    }

    private void backToSplash(ActivityController<SplashAct> splash, StubOneActivity stub) {
        waitFor("the permission screen to close", stub::isFinishing);
        // Passes the stub's own intent and result code with null data, as Android would deliver
        // them when the stub finishes.
        shadowOf(splash.get()).receiveResult(stub.getIntent(), shadowOf(stub).getResultCode(), null);
    }

    @Test
    public void launchGoesThroughPermissionsInitAndSplashAdToTheGame() {
        server.setAdsenseId(101);
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        StubOneActivity stub = permissionScreen();
        // The screen must request exactly the five base permissions, in the same order.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(stub).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(PERMISSIONS);
        stub.onRequestPermissionsResult(111, PERMISSIONS, all(PackageManager.PERMISSION_GRANTED));
        backToSplash(splash, stub);
        start(GameActivity.class);
        // The adsense id the server returned ends up in the static adId.
        assertEquals(101, AdSdkManager.adId);
        assertEquals(1, server.requests("/api/data/activate.html").size());
        Map<String, String> shown = server.requests("/api/data/ad_num.html").get(0);
        // The first ad_num request is the splash show: code 35 with adsense 101.
        assertEquals("35 show 101", shown.get("ad_code") + " " + shown.get("ad_type") + " " + shown.get("adsense_id"));
        assertTrue(Placeholder.SHOWN.containsKey("GDT Splash"));
    }

    @Test
    public void grantedPermissionsSkipTheScreenOnTheNextStart() {
        launchGame();
        // peekStarted does not wait, so this checks only the starts made by the time launchGame
        // has reached the game.
        assertNull(peekStarted(StubOneActivity.class));
    }

    @Test
    public void deniedPermissionsAreAskedAgainThenTheGameStillStarts() {
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        StubOneActivity stub = permissionScreen();
        stub.onRequestPermissionsResult(111, PERMISSIONS, all(PackageManager.PERMISSION_DENIED));
        // A second denial is needed; after it comes the prompt described below.
        stub.onRequestPermissionsResult(111, PERMISSIONS, all(PackageManager.PERMISSION_DENIED));
        // storage still missing: the settings prompt, whose close goes on without it
        View prompt = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).contains("设置"));
        click(prompt, "关闭");
        backToSplash(splash, stub);
        start(GameActivity.class);
    }

    @Test
    public void initFailureTellsTheUserAndRetries() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // With the server stopped before SplashAct is built, init fails. The new server, also set
        // up with useAsProxy, lets the retry succeed and reach the game.
        server.stop();
        Robolectric.buildActivity(SplashAct.class).setup();
        waitFor("the init error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        View prompt = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).contains("初始化失败！！"));
        server = new SdkServer("example-app-key");
        server.useAsProxy();
        click(prompt, "重试");
        start(GameActivity.class);
    }

    @Test
    public void comingBackFromAClickedSplashAdGoesToTheGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        // With no adsense id set the server's default gives the CSJ splash, reported below with
        // 100.
        waitFor("the CSJ splash ad", () -> Placeholder.SHOWN.containsKey("CSJ Splash"));
        Placeholder.click("CSJ Splash");
        // The activity goes through pause, stop, restart and resume, as when a clicked ad takes
        // the user away and back; on its return the splash must go on to the game.
        splash.pause().stop();
        splash.restart().start().resume();
        pass(200);
        assertTrue(peekStarted(GameActivity.class) != null);
        // Two requests: the splash show and the click.
        waitFor("the click report", () -> server.requests("/api/data/ad_num.html").size() == 2);
        assertTrue(adReports().contains("35 click 100"));
    }

    /**
     * Depth-first, a node's text before its children's; Buttons are TextViews, so their labels are
     * included.
     */
    static List<String> texts(View root) {
        List<String> texts = new java.util.ArrayList<>();
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Clicks every TextView in the tree whose text equals the label, not just the first; a label
     * that matches nothing does nothing, and no error is raised.
     */
    static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
