/*
 * Thin bridge to xUtils: init registers the Application and getApp returns it.
 */
package com.k9.adsdk.core;

import android.app.Application;

import org.xutils.x;

public class AppHelper {
    public static Application getApp() {
        return x.app();
    }

    public static void init(Application application) {
        x.Ext.init(application);
    }
}
