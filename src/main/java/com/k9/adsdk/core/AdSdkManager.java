/*
 * Central singleton between the game, the server and the ad provider. initSdk(Application) sets up
 * xUtils, restores openId and adId from prefs and starts the ad SDKs. init(Activity,
 * AdEventAdapter) asks the server for init data, settles adId and either opens the update screen
 * or reports success. start(Activity, AdEventCallback) sets up WeChat and builds the
 * ActivityLifecycleListener for the current adId. After that, the show, preload and lifecycle
 * methods forward to that listener with the stored activity, and results come back through the
 * notify methods, which relay to the static adEventCallback; until start, listener calls are
 * skipped.
 */
package com.k9.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.k9.adsdk.ads.TtSdkManager;
import com.k9.adsdk.bean.BaseResponse;
import com.k9.adsdk.bean.Init;
import com.k9.adsdk.bean.UpdateInfo;
import com.k9.adsdk.device.DeviceInfoCollector;
import com.k9.adsdk.fragment.FragmentLauncher;
import com.k9.adsdk.install.PackageUtils;
import com.k9.adsdk.network.ResponseCallback;
import com.k9.adsdk.onlinetime.OnlineTimeManager;
import com.k9.adsdk.out.AdEventCallback;
import com.k9.adsdk.out.OrderParams;
import com.k9.adsdk.out.ShareCallback;
import com.k9.adsdk.platform.SdkManager;
import com.k9.adsdk.qrcode.QrCodeUtil;
import com.k9.adsdk.util.AdapterFactory;
import com.k9.adsdk.util.ApiRequests;
import com.k9.adsdk.util.ConfigLoader;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.PrefsUtil;
import com.k9.adsdk.util.ScreenUtil;
import com.k9.adsdk.util.ToastUtil;
import com.k9.adsdk.util.UpdateUtil;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Map;

public class AdSdkManager {
    public static final String TAG = "f";
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AdSdkManager instance;
    private boolean commonInitDone;
    /**
     * 广告位版本
     */
    public static int adId;
    /**
     * Replaced by both init and start; listener calls, the WeChat install check and exitGame use
     * whichever Activity was set last.
     */
    private Activity activity;
    private ActivityLifecycleListener lifecycleListener;
    /**
     * Static and set only by start; the notify methods that use it check for null, so events
     * before start are dropped.
     */
    public static AdEventCallback adEventCallback;
    /**
     * Set by init and cleared by notifyInitSuccess; while it is held, notifyExit goes to it
     * instead of adEventCallback.
     */
    private AdEventAdapter initCallback;
    /**
     * Payload given to showRewardAd and handed back by notifyRewardAdSuccess; each showRewardAd
     * replaces it.
     */
    private Object rewardData;
    private WeChatHelper weChatHelper;
    /**
     * Time of the previous exitGame press; it starts at zero, so the first press only shows the
     * toast.
     */
    private long lastBackPressTime;
    private Map<String, String> config;
    public String openId;
    public String shareUrl;

    private AdSdkManager() {
    }

    /**
     * The outer check keeps later calls lock-free; the inner check stops two threads that both saw
     * null from building two instances.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by init's success path and start; the flag makes launchAll run once however many
     * times either is called.
     */
    private void commonInit() {
        if (!commonInitDone) {
            SdkManager.launchAll();
            Logger.logInfoTag(TAG, "commonInit");
            commonInitDone = true;
        }
    }

    /**
     * Square code: size is used for both width and height.
     */
    public Bitmap createQrCode(String url, int size, Bitmap logo) {
        return QrCodeUtil.encodeQrCode(url, size, size, logo);
    }

    /**
     * Returns null for a key not in the map, and throws NullPointerException if setConfigMap has
     * not run yet, so the config must be set before init, start or the request builder read keys.
     */
    public String getConfigValue(String key) {
        return config.get(key);
    }

    public void showBannerAd(int gravity) {
        if (lifecycleListener != null) {
            lifecycleListener.showBanner(activity, gravity);
        }
    }

    /**
     * Share calls are dropped before start and after onGameDestroy has cleared the helper.
     */
    public void shareBitmap(int shareTo, Bitmap bitmap) {
        if (weChatHelper != null) {
            weChatHelper.shareBitmap(shareTo, bitmap);
        }
    }

    public void loadShareQrCode(int size, ShareCallback callback) {
        ApiRequests.loadShareQrCode(size, callback);
    }

    public void shareText(int shareTo, String text) {
        if (weChatHelper != null) {
            weChatHelper.shareText(shareTo, text);
        }
    }

    public void shareWebPage(int shareTo, String title, String desc, String url, Bitmap bitmap) {
        if (weChatHelper != null) {
            weChatHelper.shareWebPage(shareTo, title, desc, url, bitmap);
        }
    }

    /**
     * Stores initCallback and activity before any network work, because the async callbacks below
     * report through these fields, not the parameters.
     */
    public void init(Activity activity, AdEventAdapter initCallback) {
        this.initCallback = initCallback;
        this.activity = activity;
        ScreenUtil.updateScreenInfo(activity);
        ApiRequests.reportFirstLaunch(activity);
        ApiRequests.fetchInit(activity, new ResponseCallback<BaseResponse<Init>>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                // Network or parse error: the base class logs it and may toast, then the caller
                // gets a fixed failure message.
                AdSdkManager.this.initCallback.onInitFailure("初始化失败！！");
            }

            @Override
            public void onSuccess(final BaseResponse<Init> response) {
                // Only code 1000 counts as success; any other code shows the server message
                // through ToastUtil.showDebug and passes it to onInitFailure.
                if (1000 == response.getCode()) {
                    commonInit();
                    adId = response.getData().getAdsense_id();
                    // A non-empty test_adid_switch config value overrides the server's adsense id;
                    // for example "3" makes adId 3 whatever the server sent. A non-numeric value
                    // makes parseInt throw.
                    String testAdId = AdSdkManager.getInstance().getConfigValue("test_adid_switch");
                    Logger.logError("测试的广告id：" + testAdId);
                    if (!TextUtils.isEmpty(testAdId)) {
                        adId = Integer.parseInt(testAdId);
                    }
                    // Persisted so the next initSdk restores this adId instead of the default 100.
                    PrefsUtil.put("adId", adId);
                    UpdateInfo info = response.getData().getUpdate_info();
                    // With update info, notifyInitSuccess is not called here; the cached apk is
                    // deleted and the update screen gets status, content, name and url as a string
                    // array, in that order.
                    if (null != info) {
                        UpdateUtil.deleteCachedApk(AdSdkManager.this.activity, info);
                        String[] data = new String[]{String.valueOf(info.getStatus()), info.getContent(), info.getUpdata_name(), info.getUrl()};
                        Intent intent = new Intent().putExtra("updateInfo", data);
                        FragmentLauncher.startFragmentWithIntent(AdSdkManager.this.activity,
                                10001, intent);
                    } else {
                        notifyInitSuccess();
                    }
                } else {
                    ToastUtil.showDebug(response.getMsg());
                    AdSdkManager.this.initCallback.onInitFailure(response.getMsg());
                }
            }
        });
    }

    /**
     * @param activity        创建广告SDK的Activity
     * @param adEventCallback 广告SDK事件回调
     * @throws IllegalArgumentException
     */
    public void start(Activity activity, AdEventCallback adEventCallback) {
        // Null arguments throw IllegalArgumentException before WeChat or the provider is set up.
        if (null == activity) {
            throw new IllegalArgumentException("activity can not be null!");
        }
        this.activity = activity;
        if (null == adEventCallback) {
            throw new IllegalArgumentException("AdEventCallback can not be null!");
        }
        AdSdkManager.adEventCallback = adEventCallback;
        // A new WeChatHelper on each start; it reads wx_appid from config, so the config map must
        // be set by now.
        weChatHelper = new WeChatHelper();
        weChatHelper.initWeChat(this.activity);
        commonInit();
        // The provider is picked from adId as it stands now, so start should follow init's
        // success; otherwise the value restored by initSdk (default 100) is used.
        lifecycleListener = AdapterFactory.createProvider(adId);
        lifecycleListener.onActivityCreate(this.activity);
    }

    /**
     * 初始化SDK
     */
    public void initSdk(Application application) {
        // xUtils is set up first; AppHelper.getApp depends on it.
        AppHelper.init(application);
        openId = PrefsUtil.getString("sdkUserOpenid", null);
        // Falls back to 100 when no adId has been stored yet.
        adId = PrefsUtil.getInt("adId", 100);
        DeviceInfoCollector.initWithApplication(application);
        ConfigLoader.loadConfig(application);
        TtSdkManager.init(application);
        // gdt_init_id is read through getConfigValue, so the config map has to be set by this
        // point.
        GDTADManager.getInstance().initWith(application, getConfigValue("gdt_init_id"));
    }

    /**
     * Checks run in order and the first failure only toasts and returns, with no callback; for
     * example a price of 0.005 is rejected and 0.01 passes.
     */
    public void withdraw(OrderParams orderParams) {
        if (null == orderParams) {
            ToastUtil.showShort("orderParams不可为null！");
            return;
        }
        if (TextUtils.isEmpty(orderParams.getOrderId())) {
            ToastUtil.showShort("订单id不可为空！");
            return;
        }
        if (orderParams.getPrice() < 0.01f) {
            ToastUtil.showShort("支付价格不能小于0.01元！");
            return;
        }
        ApiRequests.requestWithdraw(orderParams);
    }

    public void showRewardAd(Object rewardData) {
        // Stored even when no provider exists yet, so a later notifyRewardAdSuccess still hands it
        // back.
        this.rewardData = rewardData;
        if (lifecycleListener != null) {
            lifecycleListener.showRewardAd(activity);
        }
    }

    public void setConfigMap(Map<String, String> config) {
        this.config = config;
    }

    public Map<String, String> getConfigMap() {
        return config;
    }

    /**
     * After reporting the failure, it retries at once through preloadRewardAd.
     */
    public void onRewardAdShowFailed(String error) {
        // Both the report and the retry are skipped when start was never given a callback.
        if (null != adEventCallback) {
            adEventCallback.onRewardAdShowFalied(error);
            preloadRewardAd();
        }
    }

    public void onBannerAdLoadFailed(String error) {

    }

    public void onInteractionAdLoadFailed(String error) {
    }

    public void loginWeChat() {
        if (adEventCallback == null) {
            Logger.error("mAdEventCallback is null");
            return;
        }
        // Checks that the WeChat app package is installed before any login attempt; if not, the
        // toast text goes to onLoginFalied.
        final boolean weAppExist = PackageUtils.isPackageInstalled(activity, "com.tencent.mm");
        if (!weAppExist) {
            String error = "微信未安装！";
            ToastUtil.showShort(error);
            adEventCallback.onLoginFalied(error);
            return;
        }
        OnlineTimeManager.uploadOnlineTime();
        // When wxloginFlag is stored as true, the server login runs directly with no WeChat auth
        // round-trip; otherwise a WeChat auth request is sent, silently skipped if there is no
        // helper.
        boolean flag = PrefsUtil.getBoolean("wxloginFlag", false);
        if (flag) {
            ApiRequests.login(true, null);
        } else {
            if (weChatHelper != null) {
                weChatHelper.sendLoginRequest(activity);
            }
        }
    }

    public void defaultLogin() {
        if (adEventCallback == null) {
            Logger.error("mAdEventCallback is null");
            return;
        }
        OnlineTimeManager.uploadOnlineTime();
        // Uploads online time first, as loginWeChat does, then leaves the login to ApiRequests.
        ApiRequests.defaultLogin(activity);
    }

    public void showInteractionAd() {
        if (lifecycleListener != null) {
            lifecycleListener.showInteractionAd(activity);
        }
    }

    public void closeBannerAd() {
        if (lifecycleListener != null) {
            lifecycleListener.closeBanner();
        }
    }

    /**
     * Never returns null: an unset share url comes back as an empty string.
     */
    public String getShareUrl() {
        if (shareUrl != null) {
            return shareUrl;
        } else {
            return "";
        }
    }

    public void exitGame() {
        // Runs on the UI thread because it toasts and reads and writes lastBackPressTime. Two
        // presses less than 2000 ms apart exit: a press at t=0 toasts, one at t=1500 calls
        // notifyExit, but one at t=2500 after the first would toast again. The time is stored on
        // every press.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnlineTimeManager.uploadOnlineTime();
                long curTime = System.currentTimeMillis();
                if (curTime - lastBackPressTime < 2000) {
                    notifyExit();
                } else {
                    ToastUtil.showLong("再按一次退出游戏！");
                }
                lastBackPressTime = curTime;
            }
        });
    }

    public void reportTestEvent() {
        // The name carries the current millisecond time, so each call reports a distinct event.
        String eventName = "test_" + System.currentTimeMillis();
        SdkManager.payAll(openId, eventName, String.valueOf(1));
    }

    public void onGameRestart() {
        // Only restarts online-time tracking; the ad provider is left as it is.
        OnlineTimeManager.init();
    }

    public void onGameResume() {
        // The third-party SDKs are resumed even before start; only the provider call waits for it.
        SdkManager.resumeAll(activity);
        if (lifecycleListener != null) {
            lifecycleListener.onActivityResume(activity);
        }
    }

    public void onGamePause() {
        OnlineTimeManager.uploadOnlineTime();
        SdkManager.pauseAll(activity);
        if (lifecycleListener != null) {
            lifecycleListener.onActivityPause(activity);
        }
    }

    public void onGameDestroy() {
        weChatHelper = null;
        // Resetting the splash state lets the next splash activity run its full flow instead of
        // jumping to the game; dropping weChatHelper turns later share calls and WeChat auth
        // requests into no-ops.
        SplashState.state = SplashState.NOT_SPLASH;
        OnlineTimeManager.stop();
        if (lifecycleListener != null) {
            lifecycleListener.onActivityDestroy(activity);
        }
    }

    public void preloadRewardAd() {
        if (lifecycleListener != null) {
            lifecycleListener.preloadRewardAd(activity);
        }
    }

    public void notifyRewardAdShow() {
        if (null != adEventCallback) {
            adEventCallback.onRewardAdShow();
        }
    }

    public void notifyRewardAdClose() {
        if (null != adEventCallback) {
            adEventCallback.onRewardAdClose();
        }
    }

    /**
     * Hands back the payload from the latest showRewardAd, or null if none was given.
     */
    public void notifyRewardAdSuccess() {
        if (null != adEventCallback) {
            adEventCallback.onRewardAdShowSuccess(rewardData);
        }
    }

    public void notifyBannerAdShow() {
        if (null != adEventCallback) {
            adEventCallback.onBannerAdShow();
        }
    }

    public void notifyBannerAdClose() {
        if (null != adEventCallback) {
            adEventCallback.onBannerAdClose();
        }

    }

    public void notifyInteractionAdShow() {
        if (null != adEventCallback) {
            adEventCallback.onInteractionAdShow();
        }
    }

    public void notifyInteractionAdClose() {
        if (null != adEventCallback) {
            adEventCallback.onInteractionAdClose();
        }
    }

    /**
     * While initCallback is held, exit goes only to it; after init success has cleared it, or if
     * init never ran, exit goes to adEventCallback.
     */
    public void notifyExit() {
        if (null != initCallback) {
            initCallback.onExit();
        } else {
            if (null != adEventCallback) {
                adEventCallback.onExit();
            }
        }
    }

    /**
     * Fires at most once per init: the reference is cleared, so a repeat call does nothing and
     * later exits go to adEventCallback.
     */
    public void notifyInitSuccess() {
        if (initCallback != null) {
            initCallback.onInitSuccess();
        }
        initCallback = null;
    }
}
