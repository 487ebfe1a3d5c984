package com.k9.adsdk.config;

import android.text.TextUtils;

import com.k9.adsdk.core.AdSdkManager;

/**
 * 基本地址参数配置的类
 */

public class ApiUrls {
    //是否为测试服
    private static final String BASE_URL = TextUtils.isEmpty(AdSdkManager.getInstance().getConfigValue("test_serve")) ? "https://api.example"
            : "http://api-test.example";

    //激活功能
    public static final String ACTIVATE_URL = BASE_URL + "/api/data/activate.html";
    //微信登录
    public static final String WX_LOGIN_URL = BASE_URL + "/api/user/wx_login.html";
    //设备登录
    public static final String DEVICE_LOGIN_URL = BASE_URL + "/api/user/device_login.html";
    //初始化接口
    public static final String APP_INIT_URL = BASE_URL + "/api/app/init.html";
    //广告数量请求接口
    public static final String AD_NUM_URL = BASE_URL + "/api/data/ad_num.html";
    //在线时长接口
    public static final String ONLINE_TIME_URL = BASE_URL + "/api/data/online_time.html";
    //提现接口
    public static final String WITHDRAWAL_URL = BASE_URL + "/api/user/withdrawal.html";
    //分享信息接口
    public static final String SHARE_INFO_URL = BASE_URL + "/api/user/shareInfo.html";

}
