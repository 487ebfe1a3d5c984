/*
 * Stand-in for the Kuaishou tracker SDK (com.kwai.monitor.log), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.TurboAgent".
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    public static void init(TurboConfig config) {
        Log.i("stub.TurboAgent", "init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.channel);
    }

    public static void onAppActive() {
        Log.i("stub.TurboAgent", "appActive");
    }

    public static void onPageResume(Activity activity) {
        Log.i("stub.TurboAgent", "pageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        Log.i("stub.TurboAgent", "pagePause " + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        Log.i("stub.TurboAgent", "register");
    }

    public static void onPay(int amount) {
        Log.i("stub.TurboAgent", "pay amount=" + amount);
    }
}
