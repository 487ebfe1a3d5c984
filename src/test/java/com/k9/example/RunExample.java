/*
 * Runs the example's startup under Robolectric twice and prints each step. The first pass takes
 * the intent the splash screen starts for StubOneActivity, starts that screen, grants whatever it
 * requested and hands its result back to the splash screen. The second pass calls freshProcess and
 * builds the splash again, then reports whether the permission screen was started. Both passes end
 * in toTheGame, which prints the device ids, server request counts and shown ads.
 */
package com.k9.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.k9.adsdk.SdkTestBase;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.device.DeviceInfoCollector;
import com.k9.adsdk.out.SplashAct;
import com.k9.adsdk.out.StubOneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubs.Placeholder;

/**
 * Starts the example game under Robolectric, twice, and prints what each step did:
 * mvn -q test -Dtest=RunExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class RunExample extends SdkTestBase {
    @Test
    public void run() throws Exception {
        say("server stand-in up, answering adsense id 100 (CSJ)");
        say("== first start: nothing granted yet");
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        Intent ask = startedIntent(StubOneActivity.class);
        say("permission screen: StubOneActivity operateType " + ask.getIntExtra("operateType", 0));
        StubOneActivity stub = startActivity(StubOneActivity.class, ask);
        // Grants exactly what the stub requested, so the list never drifts from the activity's own
        // request.
        String[] asked = shadowOf(stub).getLastRequestedPermission().requestedPermissions;
        say("asked for " + Arrays.toString(asked));
        // The shadow grant covers later permission checks; the callback below drives the
        // activity's own result handling.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        stub.onRequestPermissionsResult(111, asked, granted);
        waitFor("the permission screen to close", stub::isFinishing);
        say("all granted, permission screen closed with result " + shadowOf(stub).getResultCode());
        // Robolectric does not route results to the caller by itself, so the splash screen only
        // sees the outcome through receiveResult.
        shadowOf(splash.get()).receiveResult(ask, shadowOf(stub).getResultCode(), null);
        toTheGame();

        say("== second start of the process: permissions kept");
        freshProcess();
        Robolectric.buildActivity(SplashAct.class).setup();
        pass(100);
        // A null from peekStarted means no StubOneActivity intent was started in this pass.
        say("permission screen " + (peekStarted(StubOneActivity.class) == null ? "skipped" : "shown"));
        toTheGame();
    }

    private void toTheGame() {
        GameActivity game = start(GameActivity.class);
        say("device id " + DeviceInfoCollector.deviceMsg.deviceId + ", oaid " + DeviceInfoCollector.deviceMsg.oaid);
        say("server saw activate " + server.requests("/api/data/activate.html").size()
                + "x, init " + server.requests("/api/app/init.html").size() + "x; adsense id " + AdSdkManager.adId);
        // SHOWN holds the placeholder ads that were put up, listed by its keys.
        say("splash ad shown: " + Placeholder.SHOWN.keySet() + ", shows reported to ad_num: "
                + server.requests("/api/data/ad_num.html").size());
        say("game activity " + game.getClass().getSimpleName() + " started");
        game.finish();
    }

    private static void say(String line) {
        System.out.println("[example] " + line);
    }
}
