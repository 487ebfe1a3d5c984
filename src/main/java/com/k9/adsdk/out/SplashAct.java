/*
 * Launch screen that runs setup as a chain. Device info is collected, then AdSdkManager
 * initialises, then AdapterFactory may return a SplashController for the opening ad; without one
 * the game activity opens directly. An init failure shows a dialog offering retry or exit. onPause
 * and onResume drive the controller's pending-launch flag, so returning after leaving for the ad
 * opens the game.
 */
package com.k9.adsdk.out;

import android.os.Bundle;
import android.view.View;

import com.k9.adsdk.callback.OaidCallback;
import com.k9.adsdk.core.AdEventAdapter;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.BaseSplashActivity;
import com.k9.adsdk.core.SplashController;
import com.k9.adsdk.core.SplashState;
import com.k9.adsdk.device.DeviceInfoCollector;
import com.k9.adsdk.dialog.PromptDialogView;
import com.k9.adsdk.util.AdapterFactory;

/**
 * 游戏的启动页：权限 -> 设备信息 -> 初始化 -> 开屏广告 -> 游戏页（meta-data k9adGameActName）
 */
public class SplashAct extends BaseSplashActivity {
    /**
     * Stays null until init succeeds and AdapterFactory yields a controller; the pause and resume
     * hooks do nothing while it is null.
     */
    private SplashController splash;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void startInit() {
        // The oaid is not used here. Init starts once collection reports, even when it reports
        // null.
        DeviceInfoCollector.collectDeviceInfo(this, new OaidCallback() {
            @Override
            public void onGet(String oaid) {
                AdSdkManager.getInstance().init(SplashAct.this, new AdEventAdapter() {
                    @Override
                    public void onInitSuccess() {
                        splash = AdapterFactory.createPlatform(SplashAct.this, AdSdkManager.adId);
                        // With no controller for this ad id there is no opening ad, so the game
                        // starts right away.
                        if (splash == null) {
                            goGameAct();
                        }
                    }

                    @Override
                    public void onInitFailure(String msg) {
                        showInitError(msg);
                    }

                    @Override
                    public void onExit() {
                        exitGame();
                    }
                });
            }
        });
    }

    /**
     * Retry reruns the whole chain from device info collection, building a new AdEventAdapter each
     * time.
     */
    private void showInitError(String msg) {
        new PromptDialogView.Builder(this)
                .setTitle("温馨提示")
                .setContent(msg)
                .setCancelButton("退出游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitGame();
                    }
                })
                .setConfirmButton("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startInit();
                    }
                })
                .show();
    }

    private void exitGame() {
        // Both the dialog's exit button and the SDK's onExit event end here, so SplashState is
        // reset on either path before finishing.
        SplashState.state = SplashState.NOT_SPLASH;
        finish();
    }

    @Override
    protected void goGameAct() {
        // A new controller is armed and fired at once, so this path reaches the game through the
        // same launch code that the ad path uses.
        SplashController controller = new SplashController(this);
        controller.setPendingLaunch();
        controller.launchIfPending();
    }

    /**
     * 点击开屏广告离开后，回来时直接进入游戏
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Arms the launch while the screen is hidden, for example after a tap on the ad; onResume
        // then fires it.
        if (splash != null) {
            splash.setPendingLaunch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splash != null) {
            splash.launchIfPending();
        }
    }
}
