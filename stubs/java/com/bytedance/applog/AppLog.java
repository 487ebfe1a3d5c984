/*
 * Stand-in for the AppLog tracker SDK (com.bytedance.applog), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.AppLog".
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void init(Context context, InitConfig config) {
        Log.i("stub.AppLog", "init " + config);
    }

    public static void setUserUniqueID(String id) {
        Log.i("stub.AppLog", "setUserUniqueID " + id);
    }
}
