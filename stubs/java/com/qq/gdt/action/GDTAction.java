/*
 * Stand-in for the GDT action tracker (com.qq.gdt.action), which no registry serves here.
 * Only the members the K9 SDK calls; each call logs what it received under tag "stub.GDTAction".
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * Only logs; nothing is reported.
 */
public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        Log.i("stub.GDTAction", "init id=" + userActionSetId + " channel=" + channel);
    }

    public static void logAction(String action) {
        Log.i("stub.GDTAction", "action " + action);
    }
}
