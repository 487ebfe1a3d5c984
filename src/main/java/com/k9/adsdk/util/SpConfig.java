/*
 * Stores objects in the app's private SharedPreferences file as Base64-encoded Gson JSON and reads
 * them back as a given class. put and parse are inverses through CommonUtil's UTF-8 Base64
 * helpers, so get expects only values written by put.
 */
package com.k9.adsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.k9.adsdk.core.AppHelper;
import com.k9.adsdk.core.ScreenInfo;

public class SpConfig {
    public static final String TAG= "p";



    private static SharedPreferences getPrefs() {
        return AppHelper.getApp().getSharedPreferences("k9ad_sdkconfig_sp", Context.MODE_PRIVATE);
    }

    public static <T> T get(String key, Class<T> clazz) {
        String result = getPrefs().getString(key, null);
        // A missing or empty entry returns null without parsing.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return parse(result, clazz);
    }

    public static void saveScreenInfo(String key, ScreenInfo value) {
        put("judgeScreenInfo", value);
    }

    public static void put(String key, Object value) {
        // A null value is ignored, so it cannot clear an existing entry.
        if (value == null) {
            return;
        }
        // apply() writes to disk in the background; get sees the new value at once.
        getPrefs().edit().putString(key, CommonUtil.base64Encode(new Gson().toJson(value))).apply();
    }

    public static <T> T parse(String json, Class<T> clazz) {
        // Text that is not Base64, or not JSON for clazz, makes this throw instead of returning
        // null.
        return new Gson().fromJson(CommonUtil.base64Decode(json), clazz);
    }
}
