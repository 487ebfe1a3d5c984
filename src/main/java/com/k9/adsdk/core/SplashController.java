/*
 * Helper for a splash Activity that opens the game Activity whose full class name sits in the
 * k9adGameActName meta-data. launchGameAct waits 100 ms, marks the splash as finished in
 * SplashState, starts that Activity without animation and closes the splash. Any exception on the
 * way shows a dialog whose button ends the process. setPendingLaunch and launchIfPending let a
 * caller record that the game should open and trigger it later.
 */
package com.k9.adsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.k9.adsdk.dialog.PromptDialogView;
import com.k9.adsdk.util.ResUtil;

public class SplashController {

    protected Activity activity;
    protected FrameLayout splashContainer;
    protected boolean pendingLaunch;

    public SplashController(Activity activity) {
        this.activity = activity;
        splashContainer = activity.findViewById(ResUtil.getViewId("splash_container"));
    }

    protected void launchGameAct() {
        // new Handler() binds to the calling thread's Looper, so launchGameAct has to be called on
        // a thread that has one, such as the main thread.
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent();
                            // A missing meta-data bundle, a missing key or a wrong class name ends
                            // in an exception here or at startActivity, which the catch turns into
                            // the error dialog.
                            String value = activity.getPackageManager()
                                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                                    .metaData.getString("k9adGameActName");
                            intent.setClassName(activity.getPackageName(), value);
                            // Set before startActivity, so a splash created from now on skips
                            // straight to the game.
                            SplashState.state = 66;
                            activity.startActivity(intent);
                            activity.overridePendingTransition(0, 0);
                            activity.finish();
                        } catch (Exception e) {
                            showOpenGameError();
                        }
                    }
                }, 100);
    }

    private void showOpenGameError() {
        new PromptDialogView.Builder(activity)
                .setTitle("温馨提示")
                .setContent(
                        String.format("打开游戏activity失败，请检查meta-data(name为%s)中配置的游戏act全类名是否正确配置！", "k9adGameActName"))
                .setCancelButton(null, null)
                .setConfirmButton("退出游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                        // Ends the process right after closing the splash.
                        System.exit(0);
                    }
                })
                .show();
    }

    public void launchIfPending() {
        // The flag is never cleared, so every call after setPendingLaunch launches again.
        if (pendingLaunch) {
            launchGameAct();
        }
    }

    public void setPendingLaunch() {
        pendingLaunch = true;
    }
}
