/*
 * A plain data record of device identifiers, app version details and hardware model, which
 * DeviceInfoCollector fills and DeviceMsgStore turns into JSON with Gson.
 */
package com.k9.adsdk.device;

import android.os.Build;

// 设备信息
public class DeviceMsg {
    // 设备信息
    public String mac;// mac
    public String imei;// imei
    public String imei2;// imei2
    public String meid;// meid
    public String androidId;// android_id
    public String deviceId;// device_id
    // app版本信息
    public int appVersionCode; // app版本数字
    public String appVersionName; // app版本名称
    public String appName;// app名称
    // 手机硬件信息
    public String phoneCompany = Build.MANUFACTURER;// 手机制造厂商
    public String phoneType = Build.MODEL;// 手机型号
    public String systemVersion = Build.VERSION.RELEASE;// 系统版本
    /**
     * Starts as an empty string rather than null and stays that way until an OAID is received.
     */
    public String oaid = "";
    public String packageName;// 包名

    @Override
    public String toString() {
        // The labels android_id, device_id and app_pkg_name differ from the field names they
        // print.
        return "DeviceMsg{" +
                "mac='" + mac + '\'' +
                ", imei='" + imei + '\'' +
                ", imei2='" + imei2 + '\'' +
                ", meid='" + meid + '\'' +
                ", android_id='" + androidId + '\'' +
                ", device_id='" + deviceId + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", appName='" + appName + '\'' +
                ", phoneCompany='" + phoneCompany + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", oaid='" + oaid + '\'' +
                ", app_pkg_name='" + packageName + '\'' +
                '}';
    }

}
