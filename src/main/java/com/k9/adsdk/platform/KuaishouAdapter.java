/*
 * Reports app activity to the Kuaishou TurboAgent library. Unlike GdtAdapter and UcAdapter, setup
 * happens in launch, not in init, which is empty. The first launch initializes TurboAgent and sets
 * initialized, and every launch reports app activation. Resume, pause, pay and register forward
 * only once that flag is set, and login does nothing.
 */
package com.k9.adsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.AppHelper;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.math.BigDecimal;

public class KuaishouAdapter extends AbstractSdkAdapter {



    @Override
    public void launch() {
        try {
            if (!initialized) {
                // The channel comes from the config value channelId, not from the channel argument
                // of init.
                TurboAgent.init(
                        TurboConfig.TurboConfigBuilder.create(AppHelper.getApp())
                                .setAppId(appId)
                                .setAppName(appName)
                                .setAppChannel(AdSdkManager.getInstance().getConfigValue("channelId"))
                                .setEnableDebug(false)
                                .build()
                );
                initialized = true;
                Log.i("thridtj_kuaiShouSdk", "launch init succ");
            } else {
                Log.w("thridtj_kuaiShouSdk", "already inited");
            }
            TurboAgent.onAppActive();
            Log.i("thridtj_kuaiShouSdk", "onAppActive succ");
        } catch (Throwable e) {
            // This catch also covers onAppActive, so a failed activation clears the flag and the
            // next launch calls TurboAgent.init again.
            initialized = false;
            Log.e("thridtj_kuaiShouSdk", "init error:" + e);
        }
    }

    @Override
    public void onResume(Activity context) {
        if (!initialized) {
            return;
        }
        try {
            // Receives the same Activity that SdkManager.resumeAll is given.
            TurboAgent.onPageResume(context);
            Log.i("thridtj_kuaiShouSdk", "onResume");
        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "onResume error:" + e);
        }
    }

    @Override
    public void init(Application context, String channel) {

    }

    @Override
    public void login(String id) {

    }

    @Override
    public void pay(String orderId, String subname, String total) {
        if (!initialized) {
            return;
        }
        try {
            // The amount is truncated to a whole number, so "12.90" becomes 12. A non-numeric
            // total throws NumberFormatException, which is caught and logged.
            TurboAgent.onPay(new BigDecimal(total).intValue());
            Log.i("thridtj_kuaiShouSdk", "pay succ");
        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "pay error:" + e);
        }
    }

    @Override
    public void onPause(Activity context) {
        if (!initialized) {
            return;
        }
        try {
            TurboAgent.onPagePause(context);
            Log.i("thridtj_kuaiShouSdk", "onPause");
        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "onPause error:" + e);
        }
    }

    @Override
    public void register(String id) {
        if (!initialized) {
            return;
        }
        try {
            // id is not used, and the registration carries no user data.
            TurboAgent.onRegister();
            Log.i("thridtj_kuaiShouSdk", "regist succ");
        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "regist error:" + e);
        }
    }
}
