package com.k9.adsdk.core;

import android.app.Activity;

/**
 * statement：Activity回调事件监听
 */
public interface ActivityLifecycleListener {
    /**
     * AdSdkManager forwards these callbacks, and the names do not always match the trigger. For
     * example, onActivityStop is called from onGameStart.
     */
    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onSdkExit();

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode);

    void onRewardReady(Activity activity);
}
