/*
 * Formats millisecond timestamps as yyyy-MM-dd in the default locale and time zone.
 */
package com.k9.adsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 毫秒时间转 yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        // A new formatter is built per call, because SimpleDateFormat instances are not
        // thread-safe to share.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis());
    }
}
