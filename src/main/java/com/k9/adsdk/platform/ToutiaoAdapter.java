/*
 * Reports game events to the AppLog library. init is empty. The first launch builds an InitConfig
 * from the app id and the channelId config value and starts AppLog; later launches only log a
 * warning. Login, register and pay report only after that, while pause and resume do nothing.
 */
package com.k9.adsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.AppHelper;

import java.math.BigDecimal;

public class ToutiaoAdapter extends AbstractSdkAdapter {

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void init(Application context, String channel) {

    }

    @Override
    public void launch() {
        // This guard runs setup at most once after it succeeds. A failure leaves the flag false,
        // so the next launch tries again.
        if (initialized) {
            Log.w("thridtj_toutiaoSdk", "already inited");
            return;
        }
        try {
            InitConfig config = new InitConfig(appId, AdSdkManager.getInstance().getConfigValue("channelId"));
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setAbEnable(true);
            config.setAutoStart(true);
            AppLog.init(AppHelper.getApp(), config);
            initialized = true;
            Log.i("thridtj_toutiaoSdk", "launch init succ");
        } catch (Throwable e) {
            initialized = false;
            Log.e("thridtj_toutiaoSdk", "init error:" + e);
        }
    }

    @Override
    public void login(String uid) {
        if (!initialized) {
            return;
        }
        try {
            // The uid is set as the user id before the event, so it is already in place when the
            // login event is sent.
            AppLog.setUserUniqueID(uid);
            GameReportHelper.onEventLogin("sdk", true);
            Log.i("thridtj_toutiaoSdk", "login succ");
        } catch (Exception e) {
            Log.e("thridtj_toutiaoSdk", "login error:" + e);
        }
    }

    @Override
    public void pay(String orderId, String subname, String total) {
        if (!initialized) {
            return;
        }
        try {
            String symbol = "¥"; // 货币标记
            // Any fraction is dropped, so "6.50" gives 6. A bad number string throws and is caught
            // below.
            int amount = new BigDecimal(total).intValue();
            GameReportHelper.onEventPurchase("游戏消费", "游戏消费", subname, 1, "Acme支付", symbol, true, amount);
            Log.i("thridtj_toutiaoSdk", "pay succ");
        } catch (Exception e) {
            Log.e("thridtj_toutiaoSdk", "pay error:" + e);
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
            // Same order as login: the user id first, then the event.
            AppLog.setUserUniqueID(uid);
            GameReportHelper.onEventRegister("sdk", true);
            Log.i("thridtj_toutiaoSdk", "regist succ");
        } catch (Exception e) {
            Log.e("thridtj_toutiaoSdk", "regist error:" + e);
        }
    }
}
