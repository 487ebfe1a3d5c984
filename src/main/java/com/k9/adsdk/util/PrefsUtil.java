/*
 * Thin wrapper over the SDK's private SharedPreferences file k9ad_sdk_sp, opened from AppHelper's
 * Application. put picks the typed setter from the value's runtime class, and the getters read
 * values back with a default.
 */
package com.k9.adsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.k9.adsdk.core.AppHelper;

/**
 * SDK 的 SharedPreferences：adId、wxloginFlag、sdkUserOpenid、user_sessionid、wx_unionid、firstPlay
 */
public class PrefsUtil {

    public static SharedPreferences getIns() {
        // Each call looks the file up again; Android returns the same cached instance for a name
        // within a process.
        return AppHelper.getApp().getSharedPreferences("k9ad_sdk_sp", Context.MODE_PRIVATE);
    }

    /**
     * 支持 boolean、int，其他类型按字符串保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getIns().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything else, including Long, Float and null, is stored as its String.valueOf text:
            // 1L becomes "1" and null becomes "null". Such keys must be read with getString,
            // because getInt on a string value throws ClassCastException.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the getters see the new value at once.
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return getIns().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getIns().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getIns().getBoolean(key, defValue);
    }
}
