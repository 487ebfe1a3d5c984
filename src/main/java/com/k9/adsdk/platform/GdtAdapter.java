/*
 * Forwards app events to the GDTAction analytics library. init starts the library with the stored
 * app id and name and the given channel, then sets initialized on success. Until that flag is set,
 * launch, login, pay and register each return at once. A failing report is logged rather than
 * thrown. Pause and resume do nothing.
 */
package com.k9.adsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.k9.adsdk.util.AmountUtil;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

public class GdtAdapter extends AbstractSdkAdapter {

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void init(Application application, String channel) {
        try {
            // Throwable is caught, not just Exception, so an Error raised during setup also leaves
            // initialized false instead of propagating.
            GDTAction.init(application, appId, appName, channel);
            initialized = true;
            Log.i("thridtj_gdtSdk", "init succ");
        } catch (Throwable e) {
            initialized = false;
            Log.e("thridtj_gdtSdk", "init error:" + e);
        }
    }

    @Override
    public void launch() {
        if (!initialized) {
            return;
        }
        try {
            GDTAction.logAction("START_APP");
            Log.i("thridtj_gdtSdk", "launch success");
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "launch error:" + e);
        }
    }

    @Override
    public void login(String uid) {
        if (!initialized) {
            return;
        }
        try {
            // The uid is not passed on, so every login is reported with the fixed method "sdk".
            ActionUtils.onLogin("sdk", true);
            Log.i("thridtj_gdtSdk", "login succ");
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "login error:" + e);
        }
    }

    @Override
    public void pay(String orderId, String subname, String total) {
        if (!initialized) {
            return;
        }
        try {
            // total goes through AmountUtil.yuanToFen before it is reported. The item count is
            // fixed at 1 and the currency at CNY.
            ActionUtils.onPurchase("游戏消费", "游戏消费", subname, 1, "Acme支付", "CNY",AmountUtil.yuanToFen(total), true);
            Log.i("thridtj_gdtSdk", "onPay succ");
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "onPay error:" + e);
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
            ActionUtils.onRegister("sdk", true);
            Log.i("thridtj_gdtSdk", "onRegist succ");
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "onRegist error:" + e);
        }
    }
}
