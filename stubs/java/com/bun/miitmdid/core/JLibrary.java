/*
 * Stand-in for the MSA device-id SDK (com.bun.*), which no registry serves here: hands back a
 * stable per-device OAID through the listener. Only the members the K9 SDK calls.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("stub.MSA", "InitEntry");
    }
}
