/*
 * Runs runtime permission requests for a host activity, using a PerInfo read from the launching
 * intent. The host must forward onRequestPermissionsResult and onActivityResult through
 * ActivityResultCallback. The constructor asks for the listed permissions, or for a fixed
 * location, phone and storage set when none are listed. A first denial triggers one silent
 * re-request; a second denial may show a dialog leading to the app settings screen. The outcomes
 * end in finishWithResult, which sets PerInfo's result code on the host and finishes it after a
 * short delay.
 */
package com.k9.adsdk.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;

import com.k9.adsdk.callback.ActivityResultCallback;
import com.k9.adsdk.dialog.PromptDialogView;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity implements ActivityResultCallback {

    private static final String TAG = "a";
    private final PerInfo permInfo;
    /**
     * Stays 0 until the first denial. After the single re-request it is nonzero, and later denials
     * go to the dialog or finish.
     */
    private int retryCount;
    private Activity activity;
    /**
     * The host's target SDK, which decides the check used in isGranted.
     */
    private int targetSdk;
    /**
     * True only for the default list. In that case only a storage denial can lead to the settings
     * dialog, subject to a stored limit.
     */
    private boolean requestingAll;

    public PermissionActivity(Activity activity, Intent intent) {
        this.activity = activity;
        // The extra key matches PermissionLauncher. If the extra is missing, this is null and
        // getPermissions below throws.
        permInfo = intent.getParcelableExtra("perInfo");

        // 获取宿主详情
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        targetSdk = applicationInfo.targetSdkVersion;

        String[] permissions = permInfo.getPermissions();
        if (permissions != null && permissions.length > 0) {
            checkAndRequest(permissions);
        } else {
            requestAll();
        }
    }

    private SharedPreferences getPrefs() {
        // This preferences file keeps the storage prompt counter across launches, so the limit of
        // two prompts spans app runs.
        return activity.getSharedPreferences("permissSettings_sp6", Context.MODE_PRIVATE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(List<String> list) {
        // Code 111 is what onRequestPermissionsResult matches on.
        activity.requestPermissions(list.toArray(new String[list.size()]), 111);
    }

    // 检查并申请未授予的权限：
    private void checkAndRequest(String[] permissions) {
        // Below API 23 permissions are granted at install, so control goes straight to
        // finishWithResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = filterUngranted(permissions);

            // filterUngranted never returns null; an empty list means everything is already
            // granted.
            if (list != null && list.size() > 0) {
                // 动态申请未授予的权限
                requestPermissions(list);
                return;
            }
        }
        // 低版本或已全部授予：直接通知调用者
        finishWithResult();
    }

    private boolean isGranted(String per) {
        // Apps targeting 23 or higher use the ContextCompat check; older targets go through
        // PermissionChecker.
        if (targetSdk >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(activity, per) == PackageManager.PERMISSION_GRANTED;
        }
        return PermissionChecker.checkSelfPermission(activity, per) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasDenied(int[] grants) {
        // A null or empty grants array counts as no denial. An empty array arrives when a request
        // is interrupted, so that case finishes as if granted.
        if (grants != null && grants.length > 0) {
            for (int grant : grants) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean handleStorageDenied(String[] permissions, int[] grants) {
        boolean granted = true;
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    // grants is indexed in parallel with permissions.
                    if (grants[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
        }

        // 标识权限不足
        if (!granted) {
            // 最多提示2次
            SharedPreferences prefs = getPrefs();
            int count = prefs.getInt("missSdPermissionCount", 0);
            // Trace: a count of 0 shows the prompt and stores 1; a count of 1 shows it and stores
            // 2; at 2 this returns false and the caller finishes without prompting.
            if (count == 2) {
                return false;
            }
            // The counter is stored before the dialog shows, so dismissing it still counts as a
            // prompt.
            prefs.edit().putInt("missSdPermissionCount", ++count).apply();
            showSettingsDialog();
            return true;
        }
        return false;
    }

    private List<String> filterUngranted(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String per : permissions) {
            if (!isGranted(per)) {
                list.add(per);
            }
        }
        return list;
    }


    private void requestAll() {
        requestingAll = true;
        // 固定申请的权限列表：
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // 低版本相当于全部权限允许
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequest(permissions);
        } else {
            // 低版本：直接通知调用者
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // new Handler() binds to the current thread's Looper and runs the finish 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The same result code is used whether permissions were granted or denied.
                activity.setResult(permInfo.getResultCode());
                activity.finish();
                // Zero animations make the host close with no transition.
                activity.overridePendingTransition(0, 0);
            }
        }, 100);
    }


    private void showSettingsDialog() {
        // The first %s takes the permission name and the second the cause, for example "sd卡存储" and
        // "游戏可能无法正常运行" from PermissionLauncher.
        String format = "   缺少'%s权限'，%s，请点击设置前往打开！\n'设置'-->'权限'-->允许！！！";
        String content = String.format(format, permInfo.getPermName(), permInfo.getCause());
        new PromptDialogView.Builder(activity)
                .setTitle("温馨提示")
                .setContent(content)
                .setCancelButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishWithResult();
                    }
                })
                .setConfirmButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                }).show();
    }

    // 打开系统应用设置
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // Code 222 is matched in onActivityResult, which finishes without rechecking what the user
        // changed in settings.
        activity.startActivityForResult(intent, 222);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (222 == requestCode) {
            // 从系统权限页面返回
            finishWithResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grants) {
        if (requestCode == 111) {
            // All permissions were granted, or an empty result was delivered.
            if (!hasDenied(grants)) {
                finishWithResult();
            } else {// 首次被拒：重新申请一次
                if (retryCount != 0) {
                    if (requestingAll) {
                        // True means the settings dialog is showing, so finishing waits for its
                        // buttons.
                        if (handleStorageDenied(permissions, grants)) {
                            return;
                        }
                    } else if (permissions != null && permissions.length == 1) {
                        showSettingsDialog();
                        return;
                    }
                    finishWithResult();
                } else {
                    // Only this round's permissions are asked again. checkAndRequest filters them
                    // once more, so any already granted drop out, and it finishes if none are
                    // left.
                    retryCount++;
                    checkAndRequest(permissions);
                }
            }
        }
    }
}
