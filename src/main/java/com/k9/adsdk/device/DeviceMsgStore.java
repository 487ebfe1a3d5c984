/*
 * Saves and restores a single DeviceMsg record as Base64-encoded Gson JSON under one key in a
 * private SharedPreferences file; each save overwrites the previous record.
 */
package com.k9.adsdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.k9.adsdk.core.AppHelper;
import com.k9.adsdk.util.CommonUtil;

class DeviceMsgStore {

    public static SharedPreferences getPrefs() {
        return AppHelper.getApp().getSharedPreferences("k9ad_deviceMsg_sp", Context.MODE_PRIVATE);
    }

    static void save(DeviceMsg value) {
        String jsonStr = new Gson().toJson(value);
        String base64 = CommonUtil.base64Encode(jsonStr);
        // apply writes in the background, so save returns before the data reaches disk.
        getPrefs().edit().putString("k9ad_deviceMsgJsonStr", base64).apply();
    }

    static DeviceMsg load() {
        String base64 = getPrefs().getString("k9ad_deviceMsgJsonStr", null);
        // With nothing saved yet, a fresh record is returned, so this branch never yields null.
        if (TextUtils.isEmpty(base64)) {
            return new DeviceMsg();
        }
        String json = CommonUtil.base64Decode(base64);
        return new Gson().fromJson(json, DeviceMsg.class);
    }
}
