/*
 * Starts StubOneActivity for a result, passing operateType 101 and a PerInfo that names the
 * storage permission and a reason but lists no permissions. PermissionActivity treats an empty
 * list as a request for its fixed default set. The request code is PerInfo's default, 1001.
 */
package com.k9.adsdk.permission;

import android.app.Activity;
import android.content.Intent;

import com.k9.adsdk.out.StubOneActivity;

/**
 * 敏感权限申请的 启动器
 */

public class PermissionLauncher {
    // 启动权限申请页（未指定权限时申请默认权限列表）
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(activity, StubOneActivity.class);
        intent.putExtra("operateType", 101);

        PerInfo info = new PerInfo();
        info.setCause("游戏可能无法正常运行");
        info.setPermName("sd卡存储");
        intent.putExtra("perInfo", info);

        activity.startActivityForResult(intent, info.getRequestCode());
    }
}
