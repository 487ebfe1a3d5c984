/*
 * Gathers identifiers, app version data and the hardware model into the shared static deviceMsg,
 * then derives a lasting device id and saves the whole record. initWithApplication runs first: it
 * sets up the OAID library and reloads the last saved record. collectDeviceInfo fills the
 * synchronous fields and then waits for the asynchronous OAID lookup. Only when that lookup
 * answers does it pick or reuse the device id, persist the record through DeviceMsgStore and call
 * the caller's callback.
 */
package com.k9.adsdk.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.k9.adsdk.callback.OaidCallback;
import com.k9.adsdk.core.AppHelper;
import com.k9.adsdk.store.DeviceUniqueIdStore;
import com.k9.adsdk.util.Logger;
import com.k9.adsdk.util.Md5Utils;
import com.ut.device.UTDevice;

import java.net.NetworkInterface;
import java.util.Enumeration;

//信息收集器
public class DeviceInfoCollector {

    /**
     * Every method here writes into this shared record; initWithApplication replaces it with the
     * saved copy, so a value that is not refreshed later, such as an earlier oaid, carries over.
     */
    public static DeviceMsg deviceMsg = new DeviceMsg();
    private static final String TAG = "b";

    /**
     * 初始化OaidHelper
     */
    public static void initWithApplication(Application application) {
        OaidHelper.initLibrary(application);
        // 初始化 DeviceMsg
        deviceMsg = DeviceMsgStore.load();
    }

    /**
     * 收集设备信息
     */
    public static void collectDeviceInfo(final Context context, final OaidCallback callback) {
        // 获取包名
        deviceMsg.packageName = context.getPackageName();
        // 获取mac
        deviceMsg.mac = getMacAddress(context);
        // 获取android_id
        deviceMsg.androidId = getAndroidId(context);
        // 初始化 imei
        collectImeiInfo(context);
        // 初始化 app版本信息
        try {
            // All three lookups share one try block and the fields are set only after all three
            // succeed, so any failure leaves the app name and version fields at their previous
            // values.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            deviceMsg.appVersionCode = versionCode;
            deviceMsg.appVersionName = versionName;
            deviceMsg.appName = appName;
        } catch (Exception e) {
            Log.w(TAG, "init PackageInfo", e);
        }
        // 初始化oaid
        new OaidHelper(new OaidCallback() {
            @Override
            public void onGet(String oaidValue) {
                // oaidValue 是回调的数据
                Logger.logInfoTag(TAG, "oaid:" + oaidValue);
                // 设置oaid
                if (!TextUtils.isEmpty(oaidValue)) deviceMsg.oaid = oaidValue;
                // The device id is derived only after oaid is set, because oaid is one of its
                // sources, and the record is saved only after the id is filled in.
                loadUniqueDeviceId();
                logAndPersist();
                callback.onGet(oaidValue);
            }
        }).requestOaid(context);
    }

    /**
     * "unknown" is the placeholder that getAndroidId and getMacAddress return when nothing was
     * found.
     */
    public static boolean isEmptyOrUnknown(String str) {
        return TextUtils.isEmpty(str) || "unknown".equals(str);
    }

    /**
     * android_id获取
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any failure or empty value becomes unknown, so this method never returns null.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.w(TAG, "getAndroidId: ", e);
        }
        if (TextUtils.isEmpty(androidId)) androidId = "unknown";
        return androidId.trim();
    }

    /**
     * mac获取
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        String mac = null;
        try {
            //6.0之上,以下方式获取
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();

                    byte[] addr = networkInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        continue;
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two upper-case hex digits and a colon; bytes 0x02 and
                        // 0xAB give 02:AB:, and removing the trailing colon below leaves 02:AB.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String address = buf.toString();
                    if (networkInterface.getName().equals("wlan0")) {
                        mac = address;
                    }
                }
            } else {
                //6.0之下，以下方式获取
                WifiManager wifi = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    mac = wifi.getConnectionInfo().getMacAddress();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getMac: ", e);
        }

        // The same unknown fallback as getAndroidId, used when no wlan0 address or Wi-Fi info was
        // found.
        if (TextUtils.isEmpty(mac)) mac = "unknown";
        return mac.trim();
    }

    /**
     * imei初始化
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static void collectImeiInfo(Context context) {
        String imei1 = "";
        String imei2 = "";
        String meid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // The lookup falls through three tiers: slot-based getImei and getMeid from
                // Android 8.0, then per-slot getDeviceId from Android 6.0 if the first IMEI is
                // still empty or unknown, and finally the single-slot getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei1 = tm.getImei(0);
                    imei2 = tm.getImei(1);
                    meid = tm.getMeid();
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(isEmptyOrUnknown(imei1)) {
                        imei1 = tm.getDeviceId(0);
                        imei2 = tm.getDeviceId(1);
                    }
                }
                if (isEmptyOrUnknown(imei1)){
                    // imei1 仍无效时退回旧的 deviceId
                    imei1 = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            // A refused permission or any other exception stops the lookups at that point; values
            // already read are kept and the rest stay empty strings.
            Log.w(TAG, "initImeiMsg: ", e);
        }
        deviceMsg.imei = imei1;
        deviceMsg.imei2 = imei2;
        deviceMsg.meid = meid;
    }

    // 读取或生成 DeviceUniqueId
    private static void loadUniqueDeviceId() {
        // A stored id takes precedence, so once one is saved the device id stays the same on later
        // runs even if the IMEI or OAID changes.
        DeviceUniqueIdStore db = new DeviceUniqueIdStore(AppHelper.getApp().getApplicationContext());
        String deviceUniqueId = db.getDeviceUniqueId();
        // 尝试获取缓存数据
        if (!TextUtils.isEmpty(deviceUniqueId)) {
            deviceMsg.deviceId = deviceUniqueId;
            Logger.logWarnTag(TAG, "使用缓存的DeviceUniqueId：" + deviceUniqueId);
            return;
        }
        // 缓存不存在，生成一个新的，并保存
        String idSource = deviceMsg.imei;
        // The fallback order is IMEI, then OAID, then Android ID, then the UTDevice id; empty or
        // unknown values are skipped, and the chosen value is hashed with MD5 before it is used
        // and stored.
        if (isEmptyOrUnknown(idSource)) idSource = deviceMsg.oaid;
        if (isEmptyOrUnknown(idSource)) idSource = deviceMsg.androidId;
        if (isEmptyOrUnknown(idSource)) idSource = UTDevice.getUtdid(AppHelper.getApp());
        deviceMsg.deviceId = Md5Utils.md5(idSource);
        Logger.logInfoTag(TAG, "首次的DeviceUniqueId：" + deviceMsg.deviceId);
        // 保存到数据库
        db.saveDeviceUniqueId(deviceMsg.deviceId);
    }

    /**
     * 输出并且持久化设备信息
     */
    private static void logAndPersist() {
        Logger.logInfoTag(TAG, "DeviceMsg：" + deviceMsg.toString());
        // The record is saved at the end of every completed collection, so the next
        // initWithApplication starts from it.
        DeviceMsgStore.save(deviceMsg);
    }
}
