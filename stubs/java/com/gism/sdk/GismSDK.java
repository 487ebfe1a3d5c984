/*
 * Stand-in for the UC Gism tracker SDK (com.gism.sdk), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.Gism".
 */
package com.gism.sdk;

import android.util.Log;

public class GismSDK {
    public static void init(GismConfig config) {
        Log.i("stub.Gism", "init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.channel);
    }

    public static void onLaunchApp() {
        Log.i("stub.Gism", "launchApp");
    }

    public static void onEvent(String event) {
        Log.i("stub.Gism", "event " + event);
    }
}
