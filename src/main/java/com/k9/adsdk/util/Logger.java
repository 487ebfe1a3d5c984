/*
 * Wraps android.util.Log. Every method except error does nothing unless the static debug flag,
 * which ConfigLoader sets from config.xml, is true. The untagged variants build their tag from the
 * calling frame.
 */
package com.k9.adsdk.util;

import android.util.Log;

import java.util.Locale;

/**
 * 日志
 */
public final class Logger {
    public static boolean debug;

    private static String getCallerTag() {
        // Frame 0 is this method, frame 1 is logInfo, logWarn or logError, and frame 2 is their
        // caller. This method must therefore be called directly from one of those three, and it
        // yields a tag such as K9InnerAdSdk_inner:ApiRequests.reportFirstLaunch(L:109).
        final StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        String className = stackTraceElement.getClassName();

        className = className.substring(className.lastIndexOf(".") + 1);

        String tempTag = String.format(Locale.getDefault(), "%s.%s(L:%d)",
                className, stackTraceElement.getMethodName(),
                stackTraceElement.getLineNumber());

        tempTag = "K9InnerAdSdk_inner:" + tempTag;
        return tempTag;
    }

    public static void logDebugTag(String tag, String msg) {
        if (!debug) return;
        Log.d(tag, msg);
    }

    public static void logInfo(String msg) {
        if (!debug) return;
        Log.i(getCallerTag(), msg);
    }

    public static void logInfoTag(String tag, String msg) {
        if (!debug) return;
        Log.i(tag, msg);
    }

    public static void logWarn(String msg) {
        if (!debug) return;
        Log.w(getCallerTag(), msg);
    }

    public static void logErrorTag(String tag, String msg) {
        if (!debug) return;
        Log.e(tag, msg);
    }

    public static void logError(String msg) {
        if (!debug) return;
        Log.e(getCallerTag(), msg);
    }

    public static void logWarnTag(String tag, String msg) {
        if (!debug) return;
        Log.w(tag, msg);
    }

    private static boolean enabled = true;
    /**
     * Unlike the other methods it ignores debug, so configuration errors are logged even when
     * debug logging is off.
     */
    public static void error(String msg){
        if(!enabled){
            return ;
        }
        Log.e("K9AdSdk", msg);
    }
}
