/*
 * Transparent relay activity. Its operateType extra selects a handler: 101 builds a
 * PermissionActivity and 202 an InstallPermissionHandler, each given this activity and the
 * launching intent. All activity results and permission results are then passed on to that
 * handler. Any other type finishes at once.
 */
package com.k9.adsdk.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.k9.adsdk.callback.ActivityResultCallback;
import com.k9.adsdk.install.InstallPermissionHandler;
import com.k9.adsdk.permission.PermissionActivity;

/**
 * 透明中转页：operateType 101 申请权限，202 申请安装权限并安装；结果转交给对应的处理者
 */
public class StubOneActivity extends Activity {
    private ActivityResultCallback resultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 保持调用方的屏幕方向
        if (intent.hasExtra("actOri")) {
            // The value arrives in actOri, so this relay screen takes the caller's orientation.
            setRequestedOrientation(intent.getIntExtra("actOri", 0));
        }
        switch (intent.getIntExtra("operateType", 0)) {
            case 101:
                resultCallback = new PermissionActivity(this, intent);
                break;
            case 202:
                resultCallback = new InstallPermissionHandler(this, intent);
                break;
            // An unknown or missing operateType (read as 0) leaves resultCallback null, and the
            // result hooks below then forward nothing.
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler gets the result after the base class has handled it.
        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called; the handler alone receives the permission outcome.
        if (resultCallback != null) {
            resultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Back is ignored, so pressing it does not close the relay while a request is pending.
     */
    @Override
    public void onBackPressed() {
    }
}
