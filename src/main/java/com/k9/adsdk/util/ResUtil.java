/*
 * Resolves layout, style and view ids by name at runtime in the host app's package through
 * getIdentifier, which returns 0 when no resource matches.
 */
package com.k9.adsdk.util;

import com.k9.adsdk.core.AppHelper;

public class ResUtil {
    /**
     * Read once at class load, so AppHelper.getApp() must already return the application before
     * ResUtil is first used.
     */
    private static final String packageName = AppHelper.getApp().getPackageName();

    public static int getLayoutId(String layoutResName) {
        return getResourceId(layoutResName, "layout");
    }

    private static int getResourceId(String resName, String type) {
        return AppHelper.getApp().getResources().getIdentifier(resName, type, packageName);
    }

    public static int getStyleId(String styleResName) {
        return getResourceId(styleResName, "style");
    }

    public static int getViewId(String idResName) {
        return getResourceId(idResName, "id");
    }
}
