/*
 * Stand-in for the AppLog tracker SDK (com.bytedance.applog), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.AppLog".
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("stub.AppLog", "register method=" + method + " success=" + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i("stub.AppLog", "login method=" + method + " success=" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean success, int amount) {
        Log.i("stub.AppLog", "purchase id=" + id + " amount=" + amount + " success=" + success);
    }
}
