/*
 * Installs an APK file through the system package installer. On Android O or later, when the app
 * targets O or higher and cannot yet request package installs, it starts StubOneActivity with
 * operateType 202 and the file name rather than installing. installFileName is the same extra that
 * InstallPermissionHandler reads. Otherwise installApkFile sends an ACTION_VIEW intent for the
 * file straight away.
 */
package com.k9.adsdk.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.k9.adsdk.core.AppHelper;
import com.k9.adsdk.out.StubOneActivity;

import java.io.File;

/**
 * 跳转到管理未知的应用来源设备，当授权后，执行安装
 */
public class ApkInstaller {
    public static void install(Activity activity, String fileName) {
        installWithPermissionCheck(activity, fileName);
    }

    public static void installWithPermissionCheck(Context context, String installFileName) {
        //检查是否已经获得未知的应用来源安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {

            Intent intent = new Intent(context, StubOneActivity.class);
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. An
            // activity passes its requested orientation as "actOri" instead.
            boolean isOtherContext = !(context instanceof Activity);
            if (isOtherContext) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.putExtra("actOri", ((Activity) context).getRequestedOrientation());
            }

            intent.putExtra("operateType", 202);
            intent.putExtra("installFileName", installFileName);

            context.startActivity(intent);

            // Only an activity can override the transition; 0,0 turns off the animation.
            if (!isOtherContext) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } else {
            installApkFile(installFileName);
        }
    }

    /**
     * 安装过程 执行安装
     */
    public static void installApkFile(String installFileName) {
        // chmod 644 makes the file readable by others. Any failure is only printed, and the
        // install intent is still sent.
        try {
            String[] command = {"chmod", "644", installFileName};
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileUriHelper chooses a FileProvider content URI or a plain file URI according to SDK
        // level and target version.
        FileUriHelper.setIntentDataForFile(AppHelper.getApp(), intent, "application/vnd.android.package-archive", new File(installFileName), true);
        // NEW_TASK is required because the intent starts from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.getApp().startActivity(intent);
    }
}
