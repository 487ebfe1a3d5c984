/*
 * Base for every SDK test, run under Robolectric. Before each test it starts an SdkServer routed
 * in with useAsProxy, then freshProcess resets static SDK state by reflection and runs
 * onApplicationOnCreate again. After each test the server is stopped. Started activities are
 * drained from the shadow application into started: take and startedIntent remove a match, so each
 * start is consumed once, while peekStarted only looks. pass and waitFor advance main-looper time,
 * and results are read back as ad_num report lines and log lines per tag.
 */
package com.k9.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.k9.adsdk.ads.TtSdkManager;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.SplashState;
import com.k9.adsdk.onlinetime.OnlineTimeManager;
import com.k9.adsdk.out.K9AdSdk;
import com.k9.adsdk.util.ClickGuard;
import com.k9.adsdk.out.SplashAct;
import com.k9.example.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.xutils.x;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.Placeholder;
import stubs.SdkServer;

/**
 * Plays Android's and the outside world's part: a fresh SDK process per test (Robolectric keeps
 * statics between tests), the server stand-in, started activities, time passing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Order matters: LaunchTest compares the requested permissions with this array in order and
     * sizes its result arrays from it.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    protected SdkServer server;
    protected Application app;
    /** Activities started so far, oldest first. */
    protected final List<Intent> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new SdkServer("example-app-key");
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        freshProcess();
    }

    /** As if the game's process started anew: the SDK's statics reset, the Application run. */
    protected void freshProcess() throws Exception {
        // Both static fields are set back to null; with AdSdkManager's instance gone, getInstance
        // has no earlier manager to return.
        for (Field f : new Field[]{AdSdkManager.class.getDeclaredField("instance"), x.Ext.class.getDeclaredField("app")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        // Cleared like the fields above, so the next onApplicationOnCreate does not see the
        // previous start's flag.
        Field csjReady = TtSdkManager.class.getDeclaredField("initialized");
        csjReady.setAccessible(true);
        csjReady.set(null, false);
        // Robolectric's uptime starts near 0, a device's doesn't: no click counts as a repeat yet
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A guard with lastClickTime 0 would treat a first click near uptime 0 as a repeat. At
        // -1000 a click at uptime 0 is already 1000 ms after the last one.
        lastClick.set(null, -1000L);
        AdSdkManager.adEventCallback = null;
        SplashState.state = SplashState.NOT_SPLASH;
        OnlineTimeManager.stop();
        Placeholder.SHOWN.clear();
        started.clear();
        ShadowLog.clear();
        // Runs last, after every reset, so the application start sees a clean state.
        K9AdSdk.onApplicationOnCreate(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets time pass on the main thread (and a little for the network) until done, or fails. */
    protected void waitFor(String what, BooleanSupplier done) {
        // Gives up after 400 rounds of 50 ms of looper time plus a 10 ms real sleep, about 20 s of
        // looper time and at least 4 s of real time. The check comes after the idle, so a
        // condition that is already true still costs one 50 ms idle.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            try {
                // The real sleep lets background threads, such as network work, make progress
                // between looper idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected void pass(long ms) {
        // Only the main looper advances; background work gets no extra time here.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The next not yet taken start of an activity of that class, waiting for it. */
    protected Intent startedIntent(Class<?> cls) {
        // Matches by the component's class name. Intents with only an action never match;
        // startedAction handles those.
        return take(cls.getSimpleName(), i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    protected Intent startedAction(String action) {
        return take(action, i -> action.equals(i.getAction()));
    }

    protected Intent take(String what, Predicate<Intent> match) {
        // The failure message lists every start collected so far, to show what came instead.
        waitFor(what + " to start (started: " + started + ")", () -> peek(match) != null);
        Intent intent = peek(match);
        // Removing the match means a later take for the same class waits for a new start, not this
        // one.
        started.remove(intent);
        return intent;
    }

    protected Intent peekStarted(Class<?> cls) {
        return peek(i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    private Intent peek(Predicate<Intent> match) {
        // Drains the shadow application's queue into started first, so no start is lost between
        // calls, then returns the oldest match.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(i);
        for (Intent i : started) {
            if (match.test(i)) return i;
        }
        return null;
    }

    protected <T extends Activity> T startActivity(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return startActivity(cls, startedIntent(cls));
    }

    /** From the launcher, permissions already granted, to the game activity (callbacks logged). */
    protected GameActivity launchGame() {
        // Granting first makes SplashAct skip the permission screen, which LaunchTest checks.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(SplashAct.class).setup();
        return start(GameActivity.class);
    }

    /** What ad_num received: "ad_code ad_type adsense_id" each. */
    protected List<String> adReports() {
        List<String> lines = new ArrayList<>();
        for (Map<String, String> r : server.requests("/api/data/ad_num.html")) {
            // Each request becomes "code type adsense", such as "34 show 101", the form the tests
            // compare with.
            lines.add(r.get("ad_code") + " " + r.get("ad_type") + " " + r.get("adsense_id"));
        }
        return lines;
    }

    protected List<String> gameLog() {
        return log("K9Example");
    }

    protected List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        // Keeps only the message text; tag, level and throwable are dropped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }
}
