/*
 * Runs the install-permission flow inside a host activity whose intent carries "installFileName".
 * On Android O or later the constructor installs at once if package installs are allowed, and
 * otherwise requests REQUEST_INSTALL_PACKAGES with code 6066. A denial opens the unknown-sources
 * settings screen with code 2022, and returning from it installs if permission is now granted.
 * Each finishing path closes the activity after a 100 ms delay.
 */
package com.k9.adsdk.install;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.k9.adsdk.callback.ActivityResultCallback;

public class InstallPermissionHandler implements ActivityResultCallback {

    private String installFileName;
    private Activity activity;

    /**
     * All the work starts here. Below Android O nothing happens, and the activity is not finished
     * by this class.
     */
    public InstallPermissionHandler(Activity activity, Intent intent) {
        this.activity = activity;
        installFileName = intent.getStringExtra("installFileName");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
                // The request code 6066 must match the check in onRequestPermissionsResult.
                if (canInstall) {
                    //安装apk
                    installPendingApk();
                } else {
                    //请求安装未知应用来源的权限
                    activity.requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6066);
                }
            }
        } catch (Exception e) {
            // Any exception during the check or request just closes the host activity.
            finishDelayed();
        }
    }

    /**
     * 安装apk
     */
    private void installPendingApk() {
        // The file is handed to the installer first, then the host activity closes.
        ApkInstaller.installApkFile(installFileName);
        finishDelayed();
    }

    /**
     * 打开并跳转到设置管理未知来源应用
     */
    private void openUnknownSourcesSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            intent.setData(packageURI);
            // The request code 2022 must match the check in onActivityResult.
            activity.startActivityForResult(intent, 2022);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 延迟100结束当前Activity
     */
    private void finishDelayed() {
        // Android's no-argument Handler uses the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        };
        // The finish runs 100 ms after this call instead of immediately.
        handler.postDelayed(runnable, 100);
    }


    /**
     * 打开并跳转到设置管理未知来源应用 请求安装未知应用来源的权限的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screen answers RESULT_CANCELED even when the user allowed installs
        if (2022 == requestCode && activity.getPackageManager().canRequestPackageInstalls()) {
            ApkInstaller.installApkFile(installFileName);
        }
        // The host activity closes whatever the result, whether or not the install started.
        finishDelayed();
    }

    /**
     * 请求安装未知应用来源的权限 回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (6066 == requestCode) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //设置权限成功,执行安装逻辑
                installPendingApk();
            } else {
                // On denial the user is sent to the settings screen, and onActivityResult takes
                // over from there.
                openUnknownSourcesSettings();
            }
        }
    }
}
