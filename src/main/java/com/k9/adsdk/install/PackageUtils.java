/*
 * Small PackageManager checks: whether a package name is installed, and whether a file path parses
 * as an APK archive. Both return false rather than throwing when the lookup fails.
 */
package com.k9.adsdk.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.k9.adsdk.core.AppHelper;

public class PackageUtils {
    public static boolean isPackageInstalled(Context ctx, String pkgName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // A missing package makes getApplicationInfo throw NameNotFoundException, which the
            // empty catch turns into false.
            pm.getApplicationInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    public static boolean isApkArchiveValid(String apkPath) {
        try {
            PackageManager pm = AppHelper.getApp().getPackageManager();
            // getPackageArchiveInfo returns null for a file it cannot parse as an APK;
            // GET_PERMISSIONS also reads the requested permissions.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
