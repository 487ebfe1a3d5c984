/*
 * Stand-in for the GDT action tracker (com.qq.gdt.action), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.GDTAction".
 */
package com.qq.gdt.action;

import android.util.Log;

/**
 * Only logs; the real ones report the event.
 */
public class ActionUtils {
    public static void onRegister(String method, boolean success) {
        Log.i("stub.GDTAction", "register method=" + method + " success=" + success);
    }

    public static void onLogin(String method, boolean success) {
        Log.i("stub.GDTAction", "login method=" + method + " success=" + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        Log.i("stub.GDTAction", "purchase id=" + id + " value=" + value + " success=" + success);
    }
}
