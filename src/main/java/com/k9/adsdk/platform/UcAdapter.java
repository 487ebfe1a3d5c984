/*
 * Sends app events to GismSDK. init starts it with the stored name and id and the channel
 * argument, then sets initialized. launch, register and pay report only after that, so
 * SdkManager.init must run before launchAll. Login, pause and resume do nothing.
 */
package com.k9.adsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

import java.math.BigDecimal;

public class UcAdapter extends AbstractSdkAdapter {

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void init(Application context, String channel) {
        try {
            // A Throwable from the builder or from init leaves initialized false, so every later
            // report returns early.
            GismSDK.init(GismConfig.newBuilder(context)
                    .appName(appName)
                    .appID(appId)
                    .appChannel(channel)
                    .build());
            initialized = true;
            Log.i("thridtj_ucSdk", "init succ");
        } catch (Throwable e) {
            initialized = false;
            Log.e("thridtj_ucSdk", "init error：" + e);
        }
    }

    @Override
    public void launch() {
        if (!initialized) {
            return;
        }
        try {
            GismSDK.onLaunchApp();
            Log.i("thridtj_ucSdk", "launch succ");
        } catch (Exception e) {
            Log.e("thridtj_ucSdk", "launch：" + e);
        }
    }

    @Override
    public void login(String uid) {
    }

    @Override
    public void pay(String orderId, String subname, String total) {
        if (!initialized) {
            return;
        }
        try {
            // The amount is truncated to an int, so "30.99" becomes 30, and the payment is always
            // marked successful.
            int amount = new BigDecimal(total).intValue();
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .payAmount(amount)
                    .isPaySuccess(true)
                    .build());
            Log.i("thridtj_ucSdk", "pay succ");
        } catch (Throwable e) {
            Log.e("thridtj_ucSdk", "pay error：" + e);
        }
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void register(String uid) {
        if (!initialized) {
            return;
        }
        try {
            // uid is unused, and each registration reports a fixed registerType string marked as
            // successful.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .registerType("Acmesdk")
                    .isRegisterSuccess(true)
                    .build());
            Log.i("thridtj_ucSdk", "regist succ");
        } catch (Throwable e) {
            Log.e("thridtj_ucSdk", "regist error：" + e);
        }
    }
}
