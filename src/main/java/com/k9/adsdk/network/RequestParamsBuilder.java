/*
 * Builds the signed parameter map for server requests. The constructor seeds the common fields
 * from config, device info and the clock; put and addDeviceInfo add more. addSignature computes
 * sign over everything present at that moment, so it must be the last step before getParams. The
 * TreeMap keeps keys sorted, which fixes the order used in the signature.
 */
package com.k9.adsdk.network;

import android.text.TextUtils;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.device.DeviceInfoCollector;
import com.k9.adsdk.util.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

public class RequestParamsBuilder {

    private TreeMap<String, String> parameters;

    private RequestParamsBuilder() {
        parameters = new TreeMap<>();
        parameters.put("app_id", AdSdkManager.getInstance().getConfigValue("appId"));
        parameters.put("game_id", AdSdkManager.getInstance().getConfigValue("gameId"));
        parameters.put("sdk_id", AdSdkManager.getInstance().getConfigValue("dbAllData"));
        // Unix time in seconds, not milliseconds.
        parameters.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        parameters.put("system_id", "1");
        parameters.put("sdk_ver", "1.0.074");
        parameters.put("device_id", DeviceInfoCollector.deviceMsg.deviceId);
        parameters.put("imei", DeviceInfoCollector.deviceMsg.imei);
        parameters.put("oaid", DeviceInfoCollector.deviceMsg.oaid);
        parameters.put("android_id", DeviceInfoCollector.deviceMsg.androidId);
    }

    public static RequestParamsBuilder create() {
        return new RequestParamsBuilder();
    }

    /**
     * Joins the non-empty values, trimmed, as key=value& in key order, drops the last &, and
     * returns md5(md5(joined) + "|" + appKey). A game_id of " 7 " appears as game_id=7 and an
     * empty imei not at all. The joined text is never empty because system_id and sdk_ver are
     * always set, so there is always a trailing & to delete.
     */
    private String computeSign() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append("=").append(value.trim()).append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return Md5Utils.md5(Md5Utils.md5(sb.toString()) + "|" + AdSdkManager.getInstance().getConfigValue("appKey"));
    }

    public RequestParamsBuilder put(String k, String v) {
        parameters.put(k, v);
        return this;
    }

    public RequestParamsBuilder addSignature() {
        // sign is put into the map it signs, so a second addSignature would fold the first sign
        // into the new one.
        parameters.put("sign", computeSign());
        return this;
    }

    public RequestParamsBuilder addDeviceInfo() {
        parameters.put("mac", DeviceInfoCollector.deviceMsg.mac);
        parameters.put("systemVersion", DeviceInfoCollector.deviceMsg.systemVersion);
        parameters.put("phoneType", DeviceInfoCollector.deviceMsg.phoneType);
        parameters.put("phoneCompany", DeviceInfoCollector.deviceMsg.phoneCompany);
        return this;
    }

    /**
     * Returns the live map; later put calls change what the caller holds.
     */
    public TreeMap<String, String> getParams() {
        return parameters;
    }
}
