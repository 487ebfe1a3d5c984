/*
 * Lifecycle and event hooks that each tracking adapter implements. SdkManager calls each hook on
 * every registered adapter.
 */
package com.k9.adsdk.platform;

import android.app.Activity;
import android.app.Application;

public interface SdkAdapter {

    void init(Application context, String channel);

    void launch();

    void onPause(Activity context);

    void onResume(Activity context);

    void login(String uid);

    void register(String uid);

    void pay(String orderId, String subname, String total);

}
