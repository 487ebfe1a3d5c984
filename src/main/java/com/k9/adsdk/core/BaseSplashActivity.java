/*
 * Base for the launch screen. It uses the process-wide SplashState to pick one of three paths and
 * leaves the real work to subclasses through initOnCreate, startInit and goGameAct. When a splash
 * has already finished it goes straight to the game, and when one is in progress this duplicate
 * closes itself. Otherwise it marks the splash as running, lets the subclass set up, then starts
 * init at once if location, phone-state and storage permissions are all held, or opens the
 * permission screen first. That screen's return with request code 1001 then triggers startInit;
 * every finish is without animation and back is ignored.
 */
package com.k9.adsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.k9.adsdk.permission.PermissionLauncher;
import com.k9.adsdk.util.ResUtil;

public abstract class BaseSplashActivity extends Activity {

    protected abstract void initOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int solutionLayoutId = ResUtil.getLayoutId("k9ad_activity_splash");
        setContentView(solutionLayoutId);

        // 66: splash already finished
        if (SplashState.state == 66) {
            Log.d("SplashUI", "spalshed");
            goGameAct();
        } else if (SplashState.state == SplashState.SPLASHING) {
            Log.d("SplashUI", "spalshing");
            finish();
            overridePendingTransition(0, 0);
        } else {
            // Set before the subclass runs, so an instance created during the splash takes the
            // SPLASHING branch and closes.
            SplashState.state = SplashState.SPLASHING;

            initOnCreate(savedInstanceState);

            if (haveNeededPermissions()) {
                startInit();
            } else {
                PermissionLauncher.startPermissionActivity(this);
            }
        }
    }

    protected abstract void startInit();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // startInit runs for request 1001 whatever resultCode says, so init goes ahead even if
        // permissions were refused; other request codes are ignored.
        switch (requestCode) {
            case 1001:
                startInit();
                break;
            default:
                break;
        }
    }

    private boolean haveNeededPermissions() {
        // Below Android 6 permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean accessFineLocationPermission = false;
            boolean accessPhoneStatePermission = false;
            boolean writeExternalStoragePermission = false;
            // Apps targeting 6.0 or higher use the Activity's runtime check; lower targets go
            // through the support library's PermissionChecker.
            if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                int result = checkSelfPermission("android.permission.ACCESS_FINE_LOCATION");
                accessFineLocationPermission = result == PackageManager.PERMISSION_GRANTED;
                result = checkSelfPermission("android.permission.READ_PHONE_STATE");
                accessPhoneStatePermission = result == PackageManager.PERMISSION_GRANTED;
                result = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                writeExternalStoragePermission = result == PackageManager.PERMISSION_GRANTED;
            } else {
                int result = PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
                accessFineLocationPermission = result == PermissionChecker.PERMISSION_GRANTED;
                result = PermissionChecker.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
                accessPhoneStatePermission = result == PermissionChecker.PERMISSION_GRANTED;
                result = PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                writeExternalStoragePermission = result == PermissionChecker.PERMISSION_GRANTED;
            }
            // All three must be granted; any one missing sends the user to the permission screen.
            return (
                    accessFineLocationPermission
                            && accessPhoneStatePermission && writeExternalStoragePermission
            );
        } else {
            return true;
        }
    }

    protected abstract void goGameAct();

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Empty body: back is swallowed while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }
}
