/*
 * Stand-in for the MSA device-id SDK (com.bun.*), which no registry serves here: hands back a
 * stable per-device OAID through the listener. Only the members the K9 SDK calls.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /** Answers through the listener and returns 0, a code on which the caller waits for it. */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        final String oaid = UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.SERIAL).getBytes()).toString();
        listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
