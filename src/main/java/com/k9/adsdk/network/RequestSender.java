/*
 * Sends a form POST through xUtils with cookies off and returns the request's Cancelable. The
 * parameters are logged as JSON, then only the non-empty values are added, trimmed, as body
 * fields. That is the same filter the signature uses, so the server receives exactly the fields
 * that were signed.
 */
package com.k9.adsdk.network;

import android.text.TextUtils;

import com.k9.adsdk.util.Logger;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestSender {

    public static Callback.Cancelable post(String url, TreeMap<String, String> paramsJson, ResponseCallback callback) {
        RequestParams params = new RequestParams(url);
        params.setUseCookie(false);
        params.setMethod(HttpMethod.POST);
        JSONObject jsonObject = new JSONObject(paramsJson);
        Logger.logInfo("requestStr：url：" + url + "\n jsonData：" + jsonObject.toString());
        for (Map.Entry<String, String> entry : paramsJson.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                params.addBodyParameter(key, value.trim());
            }
        }
        return x.http().post(params, callback);
    }

}
