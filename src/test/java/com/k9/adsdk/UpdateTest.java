/*
 * Covers the upgrade flow started by SplashAct. The server announces version 2 with a status and
 * an APK, and a ProxyAct shows the notice. Confirming starts a download ProxyAct, then an
 * ACTION_VIEW install intent for the APK through the app's file provider. Each test sets the
 * network type and whether installs may be requested before launch, because the flow branches on
 * Wi-Fi versus mobile data and on that permission. Views are found by resource name through
 * ResUtil, so text and click here take view ids, unlike LaunchTest's label search.
 */
package com.k9.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.k9.adsdk.out.ProxyAct;
import com.k9.adsdk.out.SplashAct;
import com.k9.adsdk.out.StubOneActivity;
import com.k9.adsdk.util.CommonUtil;
import com.k9.adsdk.util.NetworkUtil;
import com.k9.adsdk.util.ResUtil;
import com.k9.example.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

public class UpdateTest extends SdkTestBase {
    private SplashAct splash;

    private ProxyAct openNotice(int status, int network) {
        // The active network is set before launch, so the update check sees the caller's type,
        // TYPE_WIFI or TYPE_MOBILE.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        // Version 2 with the caller's status, where 1 gives the forced notice and 2 the optional
        // one in these tests, and an APK of 1200 KiB of zeros.
        server.setUpdate(2, status, "修复了一些问题", new byte[1200 * 1024]);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The splash is kept so forcedUpdateOffersOnlyExit can check that it finishes.
        splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        return start(ProxyAct.class);
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(ResUtil.getViewId(id))).getText().toString();
    }

    private static void click(View root, String id) {
        root.findViewById(ResUtil.getViewId(id)).performClick();
    }

    private static View root(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void upgradeDownloadsTheApkAndAsksAndroidToInstallIt() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ProxyAct notice = openNotice(1, ConnectivityManager.TYPE_WIFI);
        assertEquals("升级提示", text(root(notice), "tv_dt_title"));
        click(root(notice), "bt_dt_sure");
        ProxyAct download = start(ProxyAct.class);
        Intent install = startedAction(Intent.ACTION_VIEW);
        // The install intent carries the APK MIME type and a content URI from the app's file
        // provider, for a file named after version 2 under k9mini that holds all 1200 KiB.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.k9.example.android7.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("k9mini/game_v2.apk"));
        assertEquals(1200 * 1024, new File(CommonUtil.getStorageDir(), "game_v2.apk").length());
        // The download screen's progress reads 100% once the file is complete.
        assertEquals("已下载:100%", text(root(download), "tv_dd_progress"));
    }

    private static String perms(Path file) {
        // Wraps the checked IOException so perms can run inside waitFor's BooleanSupplier.
        try {
            return PosixFilePermissions.toString(Files.getPosixFilePermissions(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubOneActivity askForTheInstallPermission() {
        // Robolectric keeps this between tests
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        click(root(openNotice(1, ConnectivityManager.TYPE_WIFI)), "bt_dt_sure");
        start(ProxyAct.class);
        Intent ask = startedIntent(StubOneActivity.class);
        // 202 marks the install-permission request; the launch permission screen in LaunchTest
        // uses 101.
        assertEquals(202, ask.getIntExtra("operateType", 0));
        return startActivity(StubOneActivity.class, ask);
    }

    private static void answer(StubOneActivity stub, int granted) {
        // granted is 0 for PERMISSION_GRANTED or -1 for PERMISSION_DENIED, the two values the
        // tests pass.
        stub.onRequestPermissionsResult(6066, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"}, new int[]{granted});
    }

    @Test
    public void withoutTheInstallPermissionTheStubAsksForItThenInstalls() throws Exception {
        Path apk = new File(CommonUtil.getStorageDir(), "game_v2.apk").toPath();
        StubOneActivity stub = askForTheInstallPermission();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, stub.getRequestedOrientation());
        // Narrowing the mode before the answer makes the later check depend on a change made after
        // it.
        Files.setPosixFilePermissions(apk, PosixFilePermissions.fromString("rw-------"));
        answer(stub, 0);
        startedAction(Intent.ACTION_VIEW);
        pass(200);
        assertTrue(stub.isFinishing());
        // the installer may read the APK, other apps may not change it
        waitFor("the APK's mode to be set", () -> !perms(apk).equals("rw-------"));
        // Owner read and write, group and others read only.
        assertEquals("rw-r--r--", perms(apk));
    }

    @Test
    public void installsWhenTheUserAllowsItInSettingsAndComesBack() {
        StubOneActivity stub = askForTheInstallPermission();
        // On denial the stub opens the unknown-sources settings. The result comes back as
        // RESULT_CANCELED, but with installs now allowed the install intent still follows, so the
        // stub checks the permission itself rather than the result code.
        answer(stub, -1);
        Intent settings = startedAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(stub).receiveResult(settings, Activity.RESULT_CANCELED, null);
        startedAction(Intent.ACTION_VIEW);
    }

    @Test
    public void optionalUpdateCanWaitAndGoesOnToTheGame() {
        ProxyAct notice = openNotice(2, ConnectivityManager.TYPE_WIFI);
        assertEquals("下次再说", text(root(notice), "bt_dt_cancel"));
        click(root(notice), "bt_dt_cancel");
        assertTrue(notice.isFinishing());
        start(GameActivity.class);
    }

    @Test
    public void forcedUpdateOffersOnlyExit() {
        ProxyAct notice = openNotice(1, ConnectivityManager.TYPE_WIFI);
        // The forced notice labels its cancel button for exit instead of waiting.
        assertEquals("退\t出", text(root(notice), "bt_dt_cancel"));
        click(root(notice), "bt_dt_cancel");
        // After 3 s of looper time the splash has finished and the game was never started.
        pass(3000);
        assertTrue(splash.isFinishing());
        assertNull(peekStarted(GameActivity.class));
    }

    @Test
    public void onMobileDataTheUserIsWarnedFirst() {
        click(root(openNotice(1, ConnectivityManager.TYPE_MOBILE)), "bt_dt_sure");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        View dialog = warning.getWindow().getDecorView();
        assertEquals("检测到当前非wifi环境，继续更新会产生流量费用！", text(dialog, "tv_dt_content"));
        // Nothing is downloaded until the mobile-data warning is confirmed.
        assertNull(peekStarted(ProxyAct.class));
        click(dialog, "bt_dt_sure");
        // Confirming starts the download screen, which carries fgmtType 10002.
        assertEquals(10002, startedIntent(ProxyAct.class).getIntExtra("fgmtType", 0));
    }

    @Test
    public void retryOnMobileDataDownloadsAgain() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        click(root(openNotice(1, ConnectivityManager.TYPE_MOBILE)), "bt_dt_sure");
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "bt_dt_sure");
        // Switched before the download screen starts, so it fetches a 10-byte file, which is
        // refused as a broken APK.
        server.setUpdate(2, 1, "修复了一些问题", new byte[10]);
        View root = root(start(ProxyAct.class));
        waitFor("the broken APK to be refused", () -> text(root, "tv_dd_state").startsWith("升级地址异常"));
        // Still on mobile data, yet the redownload below goes straight to install with no second
        // warning.
        assertFalse(NetworkUtil.isWifiConnected(app));
        server.setUpdate(2, 1, "修复了一些问题", new byte[1200 * 1024]);
        click(root, "bt_dd_redownload");
        startedAction(Intent.ACTION_VIEW);
    }

    @Test
    public void aFailedDownloadOffersRetryAndTheBrowserLink() {
        click(root(openNotice(1, ConnectivityManager.TYPE_WIFI)), "bt_dt_sure");
        Intent download = startedIntent(ProxyAct.class);
        // The server stops after the notice but before the download screen is created, so the
        // download cannot succeed.
        server.stop();
        View root = root(startActivity(ProxyAct.class, download));
        waitFor("the download to fail", () -> text(root, "tv_dd_state").startsWith("下载失败"));
        assertEquals("下载失败，请重试或去浏览器下载！", text(root, "tv_dd_state"));
        // On failure the redownload button is visible.
        assertEquals(View.VISIBLE, root.findViewById(ResUtil.getViewId("bt_dd_redownload")).getVisibility());
    }
}
