/*
 * Payload of the init call, filled by Gson from the json keys adsense_id and update_info.
 */
package com.k9.adsdk.bean;

/**
 * 初始化接口数据
 */
public class Init {
    private int adsense_id;
    private UpdateInfo update_info;

    public int getAdsense_id() {
        return adsense_id;
    }

    public UpdateInfo getUpdate_info() {
        return update_info;
    }
}
